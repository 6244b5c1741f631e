/*
 * Stand-in: RxJava's CompletableObserver that TaggedHolder implements and calls.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface CompletionObserver {
    void onSubscribe(DisposableHandle disposable);

    void onComplete();

    void onError(Throwable error);
}

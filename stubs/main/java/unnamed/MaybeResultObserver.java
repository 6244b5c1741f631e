/*
 * Stand-in: RxJava's MaybeObserver that TaggedHolder implements and calls.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface MaybeResultObserver {
    void onSubscribe(DisposableHandle disposable);

    void onSuccess(Object value);

    void onError(Throwable error);

    void onComplete();
}

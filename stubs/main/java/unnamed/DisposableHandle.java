/*
 * Stand-in: RxJava's Disposable as TaggedHolder.onSubscribe passes it and HandlerScheduler returns it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface DisposableHandle {
}

/* Stand-in: RxJava's Disposable as HandlerScheduler returns it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface TaskHandle {
}

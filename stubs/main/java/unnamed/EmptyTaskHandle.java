/* Stand-in: RxJava's disposed Disposable (INSTANCE) that HandlerScheduler returns once cancelled.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class EmptyTaskHandle implements DisposableHandle {
    public static final EmptyTaskHandle INSTANCE = new EmptyTaskHandle();
}

/* Stand-in: RxJava's ConditionalSubscriber-style observer ObservableSubscriber kind 2 tests for.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface ConditionalObserver extends StreamObserver {
}

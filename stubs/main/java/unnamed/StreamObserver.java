/* Stand-in: RxJava's Observer that ObservableSubscriber subscribes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface StreamObserver {
}

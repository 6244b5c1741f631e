/* Stand-in: RxJava's ObservableSource (subscribe) that ObservableSubscriber reads from.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface StreamSource {
    void subscribe(StreamObserver observer);
}

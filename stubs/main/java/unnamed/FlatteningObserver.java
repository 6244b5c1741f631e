/* Stand-in: RxJava's FlattenIterableObserver that ObservableSubscriber kind 1 subscribes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class FlatteningObserver implements StreamObserver {
    public FlatteningObserver(StreamObserver downstream, IterableMapper mapper, int limit) {
    }
}

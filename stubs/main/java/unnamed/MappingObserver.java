/* Stand-in: RxJava's MapObserver that ObservableSubscriber kind 0 subscribes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class MappingObserver implements StreamObserver {
    public MappingObserver(StreamObserver downstream, Mapper mapper, int limit) {
    }
}

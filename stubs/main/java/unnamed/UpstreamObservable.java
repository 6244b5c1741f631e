/* Stand-in: RxJava's AbstractObservableWithUpstream (source, subscribeActual), base of
   ObservableSubscriber. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class UpstreamObservable {
    public final StreamSource source;

    public UpstreamObservable(StreamSource source) {
        this.source = source;
    }

    public abstract void subscribeActual(StreamObserver observer);
}

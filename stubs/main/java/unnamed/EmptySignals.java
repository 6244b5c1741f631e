/* Stand-in: RxJava's EmptyDisposable: the disposed handle (INSTANCE) HandlerScheduler returns and
   the error/complete signals ObservableSubscriber sends. Compile-only piece of a library copy in
   unnamed/; no job reaches it. */
package unnamed;

public class EmptySignals implements DisposableHandle {
    public static final EmptySignals INSTANCE = new EmptySignals();

    public static void error(Throwable error, StreamObserver observer) {
    }

    public static void complete(StreamObserver observer) {
    }
}

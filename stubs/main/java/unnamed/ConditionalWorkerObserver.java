/* Stand-in: RxJava's conditional ObserveOnObserver that ObservableSubscriber kind 2 subscribes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ConditionalWorkerObserver implements StreamObserver {
    public ConditionalWorkerObserver(ConditionalObserver downstream, SchedulerWorker worker, int limit) {
    }
}

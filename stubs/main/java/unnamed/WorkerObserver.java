/* Stand-in: RxJava's ObserveOnObserver that ObservableSubscriber kind 2 subscribes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class WorkerObserver implements StreamObserver {
    public WorkerObserver(StreamObserver downstream, SchedulerWorker worker, int limit) {
    }
}

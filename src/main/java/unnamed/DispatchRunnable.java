/*
 * Runs one of three deferred jobs chosen by kind, casting its four generic arguments to the types
 * that job expects. Kind 0 hands a transport event to a named backend and reports the outcome to a
 * callback. Kind 1 cancels a work spec on each scheduler and then reschedules through
 * WorkSchedulers. Every other kind writes a session's user id, key/value pairs and log lines under
 * a block id. Callers must pass the arguments in the order the chosen branch casts them.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int kind;
    public final Object fourthArg;

    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EventScheduler eventScheduler = (EventScheduler) firstArg;
                TransportTarget schedule = (TransportTarget) secondArg;
                String targetName = schedule.backendName;
                ScheduleCallback callback = (ScheduleCallback) thirdArg;
                TransportEvent event = (TransportEvent) fourthArg;

                eventScheduler.getClass();
                Logger logger = EventScheduler.LOGGER;

                try {
                    // An unregistered backend name is reported to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    EventBackend target = eventScheduler.backends.get(targetName);
                    if (target == null) {
                        String message = "Transport backend '" + targetName + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event, and the store step runs inside
                        // guard.runCritical as a SchedulerTask with code 2. A null to the callback
                        // then signals success.
                        TransportEvent encoded = ((HttpEventBackend) target).decorate(event);
                        eventScheduler.guard.runCritical(new SchedulerTask(eventScheduler, schedule, encoded, 2));
                        callback.onSchedule(null);
                    }
                } catch (Exception ex) {
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.onSchedule(ex);
                }
                return;

            case 1:
                List<WorkScheduler> scheduledWorks = (List<WorkScheduler>) firstArg;
                WorkId executionInfo = (WorkId) secondArg;
                WorkConfig scheduler = (WorkConfig) thirdArg;
                WorkDatabase database = (WorkDatabase) fourthArg;

                // Every scheduler cancels the work spec id before WorkSchedulers.schedule runs
                // with the same list.
                for (WorkScheduler workSpec : scheduledWorks) {
                    workSpec.cancel(executionInfo.workSpecId);
                }

                WorkSchedulers.schedule(scheduler, database, scheduledWorks);
                return;

            default:
                SessionMetadata uploadReqDetails = (SessionMetadata) firstArg;
                String blockId = (String) secondArg;
                Map blockProperties = (Map) thirdArg;
                List blockLines = (List) fourthArg;

                MetadataStore bufferedWriter = (MetadataStore) uploadReqDetails.store;
                AtomicMarkableReference<String> trackingUpload = (AtomicMarkableReference) uploadReqDetails.userIdRef;

                // Each part is written only when it holds data: the user id when the reference is
                // non-null, pairs when the map is non-empty, lines when the list is non-empty. All
                // of them go under the same block id.
                String trackingId = trackingUpload.getReference();
                if (trackingId != null) {
                    bufferedWriter.writeUserId(blockId, trackingId);
                }

                if (!blockProperties.isEmpty()) {
                    bufferedWriter.writeKeyValues(blockId, blockProperties, false);
                }

                if (!blockLines.isEmpty()) {
                    bufferedWriter.writeEntries(blockId, blockLines);
                }

                return;
        }
    }
}

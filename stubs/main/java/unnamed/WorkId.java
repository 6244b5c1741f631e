/* Stand-in: WorkManager's WorkGenerationalId (workSpecId) of DispatchRunnable kind 1.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class WorkId {
    public String workSpecId;
}

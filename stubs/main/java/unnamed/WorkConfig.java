/* Stand-in: WorkManager's Configuration that DispatchRunnable kind 1 reschedules with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class WorkConfig {
}

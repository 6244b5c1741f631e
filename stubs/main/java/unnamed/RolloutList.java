/* Stand-in: Crashlytics' event rollouts part (Event.RolloutsState), a field of AnalyticsEvent.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RolloutList {
}

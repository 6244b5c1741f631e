/* Stand-in: Crashlytics' event log part (Event.Log), a field of AnalyticsEvent.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LogData {
}

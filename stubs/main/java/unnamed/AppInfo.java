/* Stand-in: Crashlytics' event application part (Event.Application), a field of AnalyticsEvent.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class AppInfo {
}

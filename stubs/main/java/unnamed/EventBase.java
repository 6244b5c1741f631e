/* Stand-in: Crashlytics' CrashlyticsReport.Session.Event base that AnalyticsEvent extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class EventBase {
}

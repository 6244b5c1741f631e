/* Stand-in: Crashlytics' LogFileManager that ReportEventStore keeps.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LogFileManager {
}

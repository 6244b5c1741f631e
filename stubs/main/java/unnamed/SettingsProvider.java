/* Stand-in: Crashlytics' SettingsProvider (the session's event limit) that ReportEventStore reads.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SettingsProvider {
    public Settings getSettings() {
        return new Settings();
    }

    /** Crashlytics' Settings. */
    public static class Settings {
        public final Session session = new Session();
    }

    /** Crashlytics' Settings.SessionData. */
    public static class Session {
        public int maxEventCount;
    }
}

/* Stand-in: Crashlytics' UserMetadata (its store and user id) that DispatchRunnable kind 2
   persists. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SessionMetadata {
    public Object store;
    public Object userIdRef;
}

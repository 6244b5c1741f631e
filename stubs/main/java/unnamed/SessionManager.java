/*
 * Stand-in: play-services-measurement session manager (resetSession) in MultiCallbackAdapter.checkSession.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SessionManager {
    public void resetSession() {
    }
}

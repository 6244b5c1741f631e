/*
 * Stand-in: play-services-measurement shared-preferences wrapper (session and deep-link values) in MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.SharedPreferences;

public class Prefs {
    public BooleanValue sessionFlag;
    public BooleanValue ddpHandled;
    public LongValue sessionStart;
    public LongValue sessionIdStore;
    public StringValue referrerStore;

    public boolean isSessionExpired(long time) {
        return false;
    }

    public SharedPreferences.Editor edit() {
        return null;
    }

    /** A stored boolean. */
    public static class BooleanValue {
        public boolean get() {
            return false;
        }

        public void set(boolean value) {
        }
    }

    /** A stored long. */
    public static class LongValue {
        public long get() {
            return 0L;
        }

        public void set(long value) {
        }
    }

    /** A stored string. */
    public static class StringValue {
        public String getString() {
            return null;
        }

        public void set(String value) {
        }
    }
}

/*
 * Stand-in: play-services-auth's sign-in Storage (preferences, lock, keys) as TaggedHolder(Context) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SignInStorage {
    public final Lock lock = new ReentrantLock();
    public SharedPreferences preferences;

    public static SignInStorage getInstance(Context context) {
        return new SignInStorage();
    }

    public static String buildKey(String prefix, String id) {
        return prefix + ":" + id;
    }

    public void prepare() {
    }

    public String getString(String key) {
        return null;
    }
}

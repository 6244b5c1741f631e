/*
 * Stand-in: firebase-auth RecaptchaCallWrapper continuation owner (fetchToken) in MultiCallbackAdapter.then.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public class FloatProperty {
    public Task fetchToken(String token) {
        return null;
    }
}

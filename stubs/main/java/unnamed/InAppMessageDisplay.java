/*
 * Stand-in: firebase-inappmessaging-display's FirebaseInAppMessagingDisplay (message, callbacks, dismiss) as TaggedHolder.dismissFiam uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.app.Activity;

public class InAppMessageDisplay {
    public Object inAppMessage;
    public Object callbacks;

    public void dismiss(Activity activity) {
    }
}

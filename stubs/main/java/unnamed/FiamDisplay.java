/* Stand-in: compile-only piece of firebase-inappmessaging-display's FirebaseInAppMessagingDisplay (listener, activity, dismissFiam) that RowClickListener case 6 calls; Firebase in-app messaging is not served and nothing in the app reaches it. */
package unnamed;

import android.app.Activity;

public class FiamDisplay {
    public Object listener;
    public Activity activity;

    public void dismissFor(Activity activity) {
    }
}

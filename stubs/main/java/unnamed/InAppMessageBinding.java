/*
 * Stand-in: firebase-inappmessaging-display's auto-dismiss binding (display, activity) that TaggedHolder.dismissFiam reads.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.app.Activity;

public class InAppMessageBinding {
    public InAppMessageDisplay display;
    public Activity activity;
}

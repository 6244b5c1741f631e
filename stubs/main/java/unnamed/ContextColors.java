/*
 * Stand-in: androidx.core ContextCompat.getColor as DispatchingBroadcastReceiver kind 1 (the push "PAYMENT ADDED" dialog) calls it.
 * Reached by the push dialog (kind 1): the same as ContextCompat.getColor.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}

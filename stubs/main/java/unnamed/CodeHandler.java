/*
 * Stand-in: Library listener implemented by MultiCallbackAdapter (handleCode, onRestoreState forwarded to a CallbackTarget).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Bundle;

public interface CodeHandler {
    void handleCode(int code);

    void onRestoreState(Bundle state);
}

/*
 * Stand-in: androidx.fragment's Fragment (onActivityResult) as TaggedHolder's FragmentManager copy calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Intent;

public class HostedFragment {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Stand-in: appcompat's text view helper that TaggedHolder(TextView) holds.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}

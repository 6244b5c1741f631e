/*
 * Stand-in: the library holder TaskHolder(Context) keeps (not android.content.ContextWrapper).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

public class ContextWrapper {
    public final Context context;
    public final int kind;

    public ContextWrapper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

/* Stand-in: base of PrecomputedCharSequenceFilter (a test on a CharSequence).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class CharSequenceFilter {
    public final int kind;

    public CharSequenceFilter(int kind) {
        this.kind = kind;
    }

    public abstract boolean isPrecomputedText(CharSequence text);
}

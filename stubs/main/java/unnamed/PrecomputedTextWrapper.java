/* Stand-in: androidx's PrecomputedTextCompat that PrecomputedCharSequenceFilter tests for.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class PrecomputedTextWrapper {
}

/* Stand-in: kotlin's Intrinsics.areEqual as ResultFailure calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class NullSafeEquality {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}

/* Stand-in: Guava's Preconditions.checkState (R8 name ff0.t, message first) as DelegatingPicker
   calls it. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ff0 {
    public static void t(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

/* Stand-in: the interface ValueHolder implements.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface HolderContract {
}

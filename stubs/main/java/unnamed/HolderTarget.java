/* Stand-in: the delegate type of DelegatingHolder.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface HolderTarget {
}

/* Stand-in: the binder interface (R8 name aq1) StatusResultParcelable implements beside play-
   services' zaa. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface aq1 {
}

/* Stand-in: base of DelegatingHolder, holding the delegate it is given.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class HolderBase {
    public final HolderTarget delegate;

    public HolderBase(HolderTarget delegate) {
        this.delegate = delegate;
    }
}

/* Stand-in: a registry entry (R8 name yr2: a adds a subchannel, d is set once ready) of
   DelegatingPicker kind 1. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class yr2 {
    public Object d;

    public void a(gs2 subchannel) {
    }
}

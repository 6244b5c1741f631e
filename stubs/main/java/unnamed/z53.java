/* Stand-in: kotlin's Ref.BooleanRef (R8 name z53, value in a) that ItemInvokeHandler sets.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class z53 {
    public boolean a;
}

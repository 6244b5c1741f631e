/* Stand-in: kotlin's Ref.IntRef (R8 name a63, value in a), ItemInvokeHandler's cursor.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class a63 {
    public int a;
}

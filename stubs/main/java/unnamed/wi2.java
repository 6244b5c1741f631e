/* Stand-in: a queued entry (R8 name wi2) of ItemInvokeHandler's list, holding its item in b.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class wi2 {
    public oj2 b;
}

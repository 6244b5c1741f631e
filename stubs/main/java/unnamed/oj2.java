/* Stand-in: the item (R8 name oj2) a queued wi2 entry holds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class oj2 {
}

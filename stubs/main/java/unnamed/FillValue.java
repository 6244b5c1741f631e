/* Stand-in: the element type ArrayUtilsKt.fillAll fills an array with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class FillValue {
}

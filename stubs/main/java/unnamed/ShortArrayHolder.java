/* Stand-in: kotlin's UShortArray (R8-kept holder of a short[] in array) that
   ArrayUtilsKt.deepEquals compares by content. Compile-only piece of a library copy in unnamed/; no
   job reaches it. */
package unnamed;

public class ShortArrayHolder {
    public short[] array;
}

/* Stand-in: kotlin's UIntArray (R8-kept holder of a int[] in array) that ArrayUtilsKt.deepEquals
   compares by content. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class IntArrayHolder {
    public int[] array;
}

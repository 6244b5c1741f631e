/* Stand-in: kotlin's ULongArray (R8-kept holder of a long[] in array) that ArrayUtilsKt.deepEquals
   compares by content. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LongArrayHolder {
    public long[] array;
}

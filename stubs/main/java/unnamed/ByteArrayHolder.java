/* Stand-in: kotlin's UByteArray (R8-kept holder of a byte[] in array) that ArrayUtilsKt.deepEquals
   compares by content. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ByteArrayHolder {
    public byte[] array;
}

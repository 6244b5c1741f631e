/*
 * Stand-in: okio Util.checkOffsetAndCount called by ByteCodec.copyBytes.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class ByteBounds {
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}

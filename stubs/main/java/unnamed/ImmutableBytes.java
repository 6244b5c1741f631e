/*
 * Stand-in: okio ByteString copy (EMPTY, utf8 cache) that ByteCodec's base64/hex/text decoders build.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ImmutableBytes {
    public static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);
    public final byte[] data;
    public String utf8;

    public ImmutableBytes(byte[] data) {
        this.data = data;
    }
}

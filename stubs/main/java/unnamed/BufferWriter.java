/*
 * Stand-in: ByteCodec merged library interface: writes count bytes of a ByteBuffer into a sink (writeBuffer).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface BufferWriter {
    int writeBuffer(BufferSink sink, int count, Object data, int index);
}

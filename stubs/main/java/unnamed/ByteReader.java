/*
 * Stand-in: Glide DefaultImageHeaderParser.Reader implemented by TypedHolder over an InputStream.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ByteReader {
    int readUInt16() throws EndOfStreamException;

    short readUInt8() throws EndOfStreamException;

    int read(int byteCount, byte[] buffer) throws EndOfStreamException;

    long skip(long offset);
}

/*
 * Stand-in: grpc Metadata TrustedAsciiMarshaller (percent-encoding of header values) implemented by ByteCodec.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface AsciiMarshaller {
    byte[] encodePercent(Object value);

    Object decodePercent(byte[] serialized);
}

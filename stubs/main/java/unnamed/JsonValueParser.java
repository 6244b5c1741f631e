/*
 * Stand-in: lottie ValueParser (parse(reader, scale)) implemented by ByteCodec.parsePoint.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface JsonValueParser {
    Object parsePoint(JsonTokenReader reader, float scale);
}

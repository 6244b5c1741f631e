/*
 * Stand-in: lottie JsonReader (peek/nextDouble/hasNext/skipValue) that ByteCodec.parsePoint reads.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public abstract class JsonTokenReader {
    public abstract int peek();

    public abstract double nextDouble();

    public abstract boolean hasNext();

    public abstract void skipValue();
}

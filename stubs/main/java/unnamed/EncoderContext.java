/* Stand-in: firebase-encoders' ObjectEncoderContext that ExecutionEncoder and SessionProtoEncoder
   write fields to. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class EncoderContext {
    public EncoderContext add(Object key, Object value) {
        return this;
    }

    public EncoderContext addLong(Object key, long value) {
        return this;
    }

    public EncoderContext addInt(Object key, int value) {
        return this;
    }

    public EncoderContext addBoolean(Object key, boolean value) {
        return this;
    }
}

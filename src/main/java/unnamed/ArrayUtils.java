package unnamed;

public abstract class ArrayUtils {
    public static final qn4 noValue = new qn4("NO_VALUE");

    // The array length is a power of two, so the mask wraps the index
    public static final void setArrayElement(Object[] buffer, long index, Object value) {
        // Example: length 8 and index 13 give slot 5. The result is never negative.
        buffer[(int) index & (buffer.length - 1)] = value;
    }
}

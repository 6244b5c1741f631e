package unnamed;

/**
 * The throw helpers the inlined library code and two screens call: each builds its message and
 * throws (the code after a call is never reached).
 */
public class ThrowHelpers {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String a, Object b, String c) {
        throw new IllegalStateException(a + b + c);
    }

    public static void fail(String a, Object b, String c, Object d) {
        throw new IllegalArgumentException(a + b + c + d);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void log(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void warn(String message) {
        throw new RuntimeException(message);
    }
}

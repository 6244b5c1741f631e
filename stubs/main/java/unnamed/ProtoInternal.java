/*
 * Stand-in: protobuf-lite Internal (UTF_8, checkNotNull) of the copy in TypedHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ProtoInternal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}

/*
 * Stand-in: protobuf-lite Internal (UTF_8, checkNotNull) of the datastore copy in DispatchHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ProtoChecks {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}

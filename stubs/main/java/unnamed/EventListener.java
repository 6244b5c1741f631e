/* Stand-in: a two-argument listener of firebase-encoders: ExecutionEncoder encodes (encode) and
   MessagingClientEventExtension handles events (handleEvent). Compile-only piece of a library copy
   in unnamed/; no job reaches it. */
package unnamed;

import java.io.IOException;

public interface EventListener {
    default void encode(Object value, Object context) throws IOException {
    }

    default void handleEvent(Object eventType, Object obj) {
    }
}

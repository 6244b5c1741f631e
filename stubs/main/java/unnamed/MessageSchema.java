/*
 * Stand-in: protobuf-lite Schema: writeTo(message, writer) as the inlined group writers of TypedHolder and DispatchHolder call it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void writeTo(Object message, Object writer) throws IOException;
}

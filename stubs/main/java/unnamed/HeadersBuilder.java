/*
 * Stand-in: okhttp's Headers.Builder (namesAndValues) that TaggedHolder(HeadersBuilder) (okhttp's Headers) copies.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.ArrayList;

public class HeadersBuilder {
    public final ArrayList namesAndValues = new ArrayList();
}

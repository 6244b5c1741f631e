/* Stand-in: the UTF-8 charset constant SessionProtoEncoder encodes the identifier with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.nio.charset.Charset;

public class EncodingConstants {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}

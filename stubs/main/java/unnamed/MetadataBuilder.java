/*
 * Stand-in: Builder whose values map TypedHolder(MetadataBuilder) copies (library).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MetadataBuilder {
    public Map values = new HashMap();
}

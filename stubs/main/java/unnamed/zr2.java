/* Stand-in: the registry (R8 name zr2; e maps an address to its entry) that DelegatingPicker kind 1
   looks up. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class zr2 {
    public final Map e = new HashMap();
}

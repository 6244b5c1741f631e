/* Stand-in: kotlin's EmptySet (EMPTY) that ArrayUtilsKt.toSet returns for no elements.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Collections;
import java.util.Set;

public class EmptySets {
    public static final Set EMPTY = Collections.emptySet();
}

/* Stand-in: kotlin's EmptyList (EMPTY) that ArrayUtilsKt and ItemInvokeHandler return for no
   elements. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Collections;
import java.util.List;

public class EmptyLists {
    public static final List EMPTY = Collections.emptyList();
}

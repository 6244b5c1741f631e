/* Stand-in: kotlin's CollectionsKt.listOf(element) under the name ArrayUtilsKt calls it by.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListUtils {
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}

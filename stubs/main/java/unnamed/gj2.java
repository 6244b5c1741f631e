/* Stand-in: the navigation handler (R8 name gj2) ItemInvokeHandler hands each item to with a(item,
   extras, entry, items). Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Bundle;

import java.util.List;

public class gj2 {
    public void a(oj2 item, Bundle extras, wi2 entry, List items) {
    }
}

/*
 * Callback that, for a wi2 item, sets completed.a to true and passes the handler the item's b, the
 * extras, the item, and the slice of items from cursor.a up to and including that item. It then
 * moves the cursor past the item. An item that is not in the list yields an empty slice and leaves
 * the cursor where it was.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class ItemInvokeHandler implements Callback {
    public final z53 completed;
    public final ArrayList items;
    public final a63 cursor;
    public final gj2 handler;
    public final Bundle extras;

    public ItemInvokeHandler(z53 completed, ArrayList items, a63 cursor, gj2 handler, Bundle extras) {
        this.completed = completed;
        this.items = items;
        this.cursor = cursor;
        this.handler = handler;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object value) {
        wi2 queueItem = (wi2) value;
        this.completed.a = true;
        int ix = this.items.indexOf(queueItem);
        List items;
        if (ix != -1) {
            // With cursor 2 and the item at index 4, the slice covers indices 2 to 4 and the
            // cursor becomes 5. An item before the cursor makes subList throw.
            items = this.items.subList(this.cursor.a, ix + 1);
            this.cursor.a = ix + 1;
        } else {
            items = EmptyLists.EMPTY;
        }
        oj2 item = queueItem.b;
        this.handler.a(item, this.extras, queueItem, items);
        return Unit.INSTANCE;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The rows of QRCollectionReport's list (ReportAdapter shows items). replaceAll puts a new first
 * page in place; addAll appends a further page.
 */
public class ItemList {
    public final int mode;
    public final ArrayList items = new ArrayList();

    public ItemList(int mode) {
        this.mode = mode;
    }

    public final void replaceAll(Collection list) {
        items.clear();
        items.addAll(list);
    }

    public final void addAll(Collection list) {
        items.addAll(list);
    }
}

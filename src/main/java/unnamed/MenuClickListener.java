package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.zalneren.HomeActivity;

/**
 * The action views of HomeActivity's toolbar items (0 notifications bell with its badge,
 * 1 WhatsApp support): a tap acts as selecting the menu item.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final HomeActivity host;
    public final MenuItem item;
    public final int kind;

    public MenuClickListener(HomeActivity host, MenuItem item, int kind) {
        this.host = host;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        host.onOptionsItemSelected(item);
    }
}

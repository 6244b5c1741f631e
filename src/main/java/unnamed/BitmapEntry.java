package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An operator of a recharge or bill-payment service: its id, name and icon path, plus the icon
 * once OperatorImageLoader has downloaded it. Lists of these travel as the Serializable extra
 * "OperatorList", so the bitmap is transient: it stays behind and the receiving screen loads the
 * icon from its path.
 */
public class BitmapEntry implements Serializable {
    public String id;
    public String name;
    public String icon;
    public transient Bitmap bitmap;

    public BitmapEntry(String id, String name, String icon, Bitmap bitmap) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.bitmap = bitmap;
    }
}

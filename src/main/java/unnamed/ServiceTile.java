package unnamed;

import java.io.Serializable;

/**
 * A tile or row of a menu grid (SettingsFragment, MoneyTransferAEPS): icon and label. The label is
 * read as label or title, so both hold it.
 */
public class ServiceTile implements Serializable {
    public int iconRes;
    public String label;
    public String title;

    public ServiceTile(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
        this.title = label;
    }
}

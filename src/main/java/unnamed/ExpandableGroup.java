package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** A help or FAQ topic: its title and its lines (FAQ, HelpDetails, extra "Help"). */
public class ExpandableGroup implements Serializable {
    public String title;
    public ArrayList items;

    public ExpandableGroup(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }
}

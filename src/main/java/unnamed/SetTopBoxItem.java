package unnamed;

/** A DTH set-top box of SelectSetTopBox. */
public class SetTopBoxItem {
    public String boxId;
    public String name;
    public String description;
}

package unnamed;

import java.util.ArrayList;

/** A DTH plan of DTHPlansActivity: its name, what it gives, and one chip per period and price. */
public class PlanGroupItem {
    public String title;
    public String description;
    public ArrayList<PlanChipItem> chips = new ArrayList<>();
}

package unnamed;

import java.util.ArrayList;

/** A tab of MobilePlansActivity: the category name and its plans. */
public class PlanCategory {
    public String tabTitle;
    public ArrayList<PlanValidityItem> categoryItems;
}

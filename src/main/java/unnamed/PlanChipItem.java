package unnamed;

/** One period of a DTH plan (e.g. "1 MONTHS") and its price, shown as a choice chip. */
public class PlanChipItem {
    public String label;
    public String price;
}

package unnamed;

/** An electricity billing unit of SelectBillingUnit: its code ("bu") and name. */
public class BillingUnitItem {
    public String code;
    public String name;
}

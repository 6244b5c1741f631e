package unnamed;

import java.io.Serializable;

/** An R-offer of PlansActivity: what it gives and its price. */
public class PlanItem implements Serializable {
    public String description;
    public String amount;
}

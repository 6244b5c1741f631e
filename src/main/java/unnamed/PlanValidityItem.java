package unnamed;

import java.io.Serializable;

/** One plan of a MobilePlansActivity tab, handed to PlansFragment in the "plansList" argument. */
public class PlanValidityItem implements Serializable {
    public String description;
    public String validity;
    public String amount;
}

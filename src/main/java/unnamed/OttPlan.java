package unnamed;

import java.io.Serializable;

/** An OTT subscription plan of SelectOTTPlan, returned to Service as the Serializable extra "Plan". */
public class OttPlan implements Serializable {
    public String planId;
    public String planCode;
    public String duration;
    public String durationInDays;
    public String amount;
}

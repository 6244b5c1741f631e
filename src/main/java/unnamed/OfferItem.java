package unnamed;

import java.io.Serializable;

/**
 * One row of OffersActivity: banner image name, service id (value), service name, service category
 * and offer type ("1" opens add money).
 */
public class OfferItem implements Serializable {
    public String imageName = "";
    public String value = "";
    public String name = "";
    public String category = "";
    public String type = "";
}

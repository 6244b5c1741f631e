package unnamed;

import java.io.Serializable;

/** A package of a DTH box, passed to SelectDTHBoxPackage in the Serializable extra "PackageList". */
public class DthBoxPackageItem implements Serializable {
    public String name;
    public String description;
    public String amount;
    public String key;
}

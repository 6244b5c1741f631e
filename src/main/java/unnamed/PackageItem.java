package unnamed;

import java.io.Serializable;

/**
 * A commission package (DownlinePackages, MemberRegistration, SetPackages), passed to
 * ViewPackageServices and ViewPackageCommission as the Serializable extra "Package".
 */
public class PackageItem implements Serializable {
    public String id = "";
    public String name = "";
    public String type = "";
    public boolean selected = false;
}

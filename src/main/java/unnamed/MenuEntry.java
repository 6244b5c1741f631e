package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One service of the home screen's list (HomeActivity.serviceStatus), passed to the service
 * screens as a Serializable extra. The screens read some fields under a second spelling
 * (title/name, serviceId/id/code/serviceType, icon/image/imageName): the constructor fills them all.
 * serviceType is the service id the requests send as "service_type", not the category (type).
 */
public class MenuEntry implements Serializable {
    public String title = "";
    public String name = "";
    public Boolean enabled = false;
    public String serviceId = "";
    public String id = "";
    public String code = "";
    public String icon = "";
    public String image = "";
    public String imageName = "";
    public String type = "";
    public String serviceType = "";
    public Boolean kycRequired = false;

    public MenuEntry() {
    }

    public MenuEntry(String title, Boolean enabled, String serviceId, String icon, String type, Boolean kycRequired) {
        this.title = title;
        this.name = title;
        this.enabled = enabled;
        this.serviceId = serviceId;
        this.id = serviceId;
        this.code = serviceId;
        this.icon = icon;
        this.image = icon;
        this.imageName = icon;
        this.type = type;
        this.serviceType = serviceId;
        this.kycRequired = kycRequired;
    }

    /** True when the list holds the service with this id and it is enabled. */
    public static boolean hasAccess(int serviceId, ArrayList entries) {
        if (entries == null) {
            return false;
        }
        String wanted = String.valueOf(serviceId);
        for (Object o : entries) {
            MenuEntry entry = (MenuEntry) o;
            if (wanted.equals(entry.serviceId) && Boolean.TRUE.equals(entry.enabled)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsItem(Integer serviceId, ArrayList entries) {
        return serviceId != null && hasAccess(serviceId, entries);
    }
}

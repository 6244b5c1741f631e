package unnamed;

import java.io.Serializable;

/**
 * One notification: a stored push message (NotificationsActivity: title, content, date, imageUrl)
 * or a dashboard ticker entry (HomeFragment: htmlCode), which NewsList receives as a Serializable
 * list.
 */
public class NotificationItem implements Serializable {
    public String title = "";
    public String content = "";
    public String date = "";
    public String imageUrl = "";
    public String htmlCode = "";
}

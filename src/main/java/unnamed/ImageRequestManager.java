package unnamed;

/** ApiClient under another name: the app's one Volley request queue (getInstance(context)). */
public class ImageRequestManager extends ApiClient {
    public ImageRequestManager(Object target) {
        super(target);
    }
}

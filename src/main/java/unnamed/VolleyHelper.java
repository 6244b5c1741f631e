package unnamed;

/** ApiClient under another name: the app's one Volley request queue (getInstance(context)). */
public class VolleyHelper extends ApiClient {
    public VolleyHelper(Object target) {
        super(target);
    }
}

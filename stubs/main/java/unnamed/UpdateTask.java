/* Stand-in: the Runnable of Crashlytics' setUserId (kind 0) and of its user-name custom key
   (kind 1), inlined in HomeFragment; Crashlytics is not served, so the value is only kept. */
package unnamed;

public class UpdateTask implements Runnable {
    public final DataComponent data;
    public final String value;
    public final int kind;

    public UpdateTask(DataComponent data, String value, int kind) {
        this.data = data;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            data.userId = value;
        } else {
            data.userName = value;
        }
    }
}

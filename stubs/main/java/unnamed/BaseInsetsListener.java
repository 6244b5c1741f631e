/* Stand-in: base of SubscriberHelper, a listener for window insets and events.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class BaseInsetsListener {
    public InsetsWrapper insets;

    public BaseInsetsListener() {
    }

    public BaseInsetsListener(InsetsWrapper insets) {
        this.insets = insets;
    }

    public void onWindowInsets(InsetsWrapper insets) {
    }

    public void onEvent(int type, EventData data) {
    }
}

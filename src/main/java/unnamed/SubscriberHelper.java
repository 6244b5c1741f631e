/*
 * Insets listener whose insets constructor calls refresh on the implementation right after super.
 * Window-insets callbacks are ignored, and events are passed to the superclass unchanged.
 */
package unnamed;

public class SubscriberHelper extends BaseInsetsListener {
   public SubscriberHelper(InsetsWrapper insets) {
      super(insets);
      insets.impl.refresh();
   }

   @Override
   public void onWindowInsets(InsetsWrapper insets) {
   }

   @Override
   public void onEvent(int type, EventData data) {
      super.onEvent(type, data);
   }

   public SubscriberHelper() {
   }
}

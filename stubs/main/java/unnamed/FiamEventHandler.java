/* Stand-in: compile-only piece of firebase-inappmessaging's FirebaseInAppMessagingDisplayCallbacks (the click report of RowClickListener case 6); nothing in the app reaches it. */
package unnamed;

public interface FiamEventHandler {
    void onEvent(FiamEvent event);
}

/* Stand-in: compile-only piece of firebase-inappmessaging (the kind of event reported to FiamEventHandler, RowClickListener case 6); nothing in the app reaches it. */
package unnamed;

public enum FiamEvent {
    CLICK
}

/*
 * Stand-in: firebase-inappmessaging's InAppMessagingDismissType as TaggedHolder.dismissFiam passes it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public enum DismissType {
    AUTO
}

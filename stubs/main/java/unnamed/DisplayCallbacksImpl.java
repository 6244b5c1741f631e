/*
 * Stand-in: firebase-inappmessaging's DisplayCallbacksImpl (messageDismissed) as TaggedHolder.dismissFiam calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DisplayCallbacksImpl {
    public void messageDismissed(DismissType type) {
    }
}

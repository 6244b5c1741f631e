/*
 * Stand-in: firebase-inappmessaging-display's Logging as TaggedHolder.dismissFiam calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class InAppLogging {
    public static void logDebug(String message) {
    }
}

/* Stand-in: compile-only piece of firebase-inappmessaging's Logging.logd that RowClickListener case 6 calls (the name is shared with kotlin Intrinsics helpers of library copies outside phase 1); nothing in the app reaches it. */
package unnamed;

public class CoroutineUtils {
    public static void log(String message) {
    }
}

/* Stand-in: compile-only piece of firebase-inappmessaging's Logging.logd that RowClickListener case 6 calls; the name is shared with kotlin helpers that library copies call (Intrinsics.checkNotNull in
   AddressGroup, ResultKt.throwOnFailure in ServiceSuspendLambda); nothing in the app reaches them. */
package unnamed;

public class CoroutineUtils {
    public static void log(String message) {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void throwOnFailure(Object result) {
    }
}

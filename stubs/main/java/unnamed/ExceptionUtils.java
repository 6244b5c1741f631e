/*
 * Stand-in: Sneaky rethrow helper (throwUnchecked) called by DispatchHolder type 11 (library).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class ExceptionUtils {
    public static void throwUnchecked(Throwable throwable) {
        ExceptionUtils.<RuntimeException>sneaky(throwable);
    }

    private static <T extends Throwable> void sneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

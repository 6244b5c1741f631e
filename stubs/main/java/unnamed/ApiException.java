/* Stand-in: WorkManager's stop exception carrying a stop reason code, as ErrorCancelHandler reads
   it. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiException extends Exception {
    public final int code;

    public ApiException(int code) {
        this.code = code;
    }
}

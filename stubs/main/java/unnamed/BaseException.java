/* Stand-in: base of CodedException (an exception with a message and a cause).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

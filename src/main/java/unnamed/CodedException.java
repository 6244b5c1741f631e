/*
 * An exception that carries an integer code with its message, using -1 when no code is given and
 * optionally chaining another CodedException as its cause.
 */
package unnamed;

public final class CodedException extends BaseException {
    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(String message) {
        super(message);
        this.code = -1;
    }

    public CodedException(int code, String message, CodedException cause) {
        super(message, cause);
        this.code = code;
    }

    public CodedException(int code, String message, int ignored) {
        super(message);
        this.code = code;
    }
}

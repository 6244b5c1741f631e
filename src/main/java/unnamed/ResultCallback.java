/*
 * Single-method callback that hands a SqlDatabase to its implementer.
 */
package unnamed;

public interface ResultCallback {
    void onResult(SqlDatabase event);
}

/*
 * Stand-in: the library timeout value TaskHolder(26) holds.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class Timeout {
    public final long millis;

    public Timeout(long millis) {
        this.millis = millis;
    }
}

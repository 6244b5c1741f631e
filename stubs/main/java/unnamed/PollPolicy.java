/*
 * Stand-in: Firebase/datatransport internal config value (new PollPolicy(24)) passed to ServiceClient by ServiceFactory.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PollPolicy {
    public PollPolicy(int value) {
    }
}

/*
 * Stand-in: play-services-measurement component wrapper (owner, operation checks) in MultiCallbackAdapter's session code.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ServiceWrapper {
    public Object owner;

    public void beginOperation() {
    }

    public void checkOperation() {
    }
}

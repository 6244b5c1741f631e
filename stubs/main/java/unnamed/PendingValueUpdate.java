/*
 * Stand-in: the payload of TaggedHolder's Task continuation (a value set on its owner when the task succeeds).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PendingValueUpdate {
    public boolean applyOnFailure;
    public Owner owner;
    public Object value;

    public static class Owner {
        public Object currentValue;
    }
}

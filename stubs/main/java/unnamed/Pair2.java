/* Stand-in: compile-only piece of the pair (androidx.core.util.Pair-like: first, second) that TaskHolder's library copy unpacks; nothing in the app reaches it. */
package unnamed;

public class Pair2 {
    public Object first;
    public Object second;
}

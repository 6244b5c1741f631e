/*
 * Stand-in: Comparator held by TypedHolder for its sorting function.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.Comparator;

public interface ItemComparator extends Comparator {
}

/*
 * Stand-in: a library factory callback (createResult) that TaskHolder implements over a pair of sources.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ResultFactory {
    Object createResult();
}

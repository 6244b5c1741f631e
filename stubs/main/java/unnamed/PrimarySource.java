/*
 * Stand-in: the first source of the pair TaskHolder.createResult combines.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PrimarySource {
}

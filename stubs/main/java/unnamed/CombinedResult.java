/*
 * Stand-in: the library result TaskHolder.createResult builds from its pair of sources.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CombinedResult {
    public final PrimarySource first;
    public final SecondarySource second;

    public CombinedResult(PrimarySource first, SecondarySource second) {
        this.first = first;
        this.second = second;
    }
}

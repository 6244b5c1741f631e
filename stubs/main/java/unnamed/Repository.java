/* Stand-in: the repository type of RepositoryHolder.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface Repository {
}

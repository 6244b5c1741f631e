/* Stand-in: the repository RepositoryHolder creates.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RepositoryImpl implements Repository {
}

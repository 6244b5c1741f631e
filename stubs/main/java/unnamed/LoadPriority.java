/* Stand-in: Glide's Priority as LocalUriFetcher.loadData receives it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LoadPriority {
}

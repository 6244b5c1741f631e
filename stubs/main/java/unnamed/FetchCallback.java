/* Stand-in: Glide's DataFetcher.DataCallback as LocalUriFetcher reports to it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface FetchCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception error);
}

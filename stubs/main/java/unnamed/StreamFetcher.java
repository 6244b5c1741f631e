/*
 * Stand-in: Glide DataFetcher that TypedHolder.buildFetcher returns and LocalUriFetcher implements
 * (cancel, cleanup, data source, loadData).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface StreamFetcher {
    default void cancel() {
    }

    default void cleanup() {
    }

    default int getDataSource() {
        return 0;
    }

    default void loadData(LoadPriority priority, FetchCallback callback) {
    }
}

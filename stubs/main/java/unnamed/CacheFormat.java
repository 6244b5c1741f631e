/*
 * Stand-in: lottie network FileExtension as DispatchHolder's NetworkFetcher copy names it; its values are CacheFileExtension.JSON/ZIP/GZIP.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CacheFormat extends CacheFileExtension {
    public CacheFormat(String extension) {
        super(extension);
    }
}

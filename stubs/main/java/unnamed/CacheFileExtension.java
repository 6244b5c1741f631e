/*
 * Stand-in: lottie network FileExtension (JSON/ZIP/GZIP and their file extension) used by TypedHolder's NetworkCache copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CacheFileExtension {
    public static final CacheFormat JSON = new CacheFormat(".json");
    public static final CacheFormat ZIP = new CacheFormat(".zip");
    public static final CacheFormat GZIP = new CacheFormat(".gz");
    public final String extension;

    public CacheFileExtension(String extension) {
        this.extension = extension;
    }
}

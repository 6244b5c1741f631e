/*
 * Stand-in: Picasso Utils shared StringBuilder read by TypedHolder (Picasso LruCache sizing copy).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class TextBuffers {
    public static final StringBuilder SHARED = new StringBuilder();
}

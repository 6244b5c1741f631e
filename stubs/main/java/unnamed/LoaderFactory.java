/*
 * Stand-in: Glide ModelLoaderFactory (build(multiFactory)) implemented by TypedHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface LoaderFactory {
    ModelLoaderBase build(MultiLoaderFactory multiFactory);
}

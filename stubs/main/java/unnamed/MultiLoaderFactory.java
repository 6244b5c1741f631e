/*
 * Stand-in: Glide MultiModelLoaderFactory (build(modelClass, dataClass)) that the ModelLoaderFactory copies in TypedHolder and MultiCallbackAdapter receive.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MultiLoaderFactory {
    public Object build(Class modelClass, Class dataClass) {
        return null;
    }
}

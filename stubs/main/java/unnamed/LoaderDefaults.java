/*
 * Stand-in: Glide UnitModelLoader/ResourceLoader default (DEFAULT) used by MultiCallbackAdapter.createDecoder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class LoaderDefaults {
    public static final Object DEFAULT = new Object();
}

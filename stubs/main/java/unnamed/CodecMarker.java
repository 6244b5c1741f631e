/*
 * Stand-in: Firebase ComponentFactory (create(container)) implemented by ByteCodec; the first commit listed it as ServiceFactory, which is the name of a class, so create() is declared here.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface CodecMarker {
    Object create(ComponentLookup container);
}

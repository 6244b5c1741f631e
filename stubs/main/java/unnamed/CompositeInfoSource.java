/*
 * Stand-in: protobuf-lite CompositeMessageInfoFactory (field sources) built by DispatchHolder's datastore ManifestSchemaFactory copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CompositeInfoSource {
    public MessageInfoSource[] sources;
}

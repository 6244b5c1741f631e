/*
 * Stand-in: protobuf-lite MessageInfoFactory as DispatchHolder's datastore ManifestSchemaFactory copy names it (same role as SchemaFactory).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface MessageInfoSource extends SchemaFactory {
}

/*
 * Stand-in: protobuf-lite MessageInfoFactory (schemaFor/isSupported) that CompositeSchemaFactory and TypedHolder's ManifestSchemaFactory copy use.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface SchemaFactory {
    MessageSchema schemaFor(Class messageType);

    boolean isSupported(Class messageType);
}

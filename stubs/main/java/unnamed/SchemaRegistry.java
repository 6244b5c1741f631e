/*
 * Stand-in: protobuf-lite Protobuf schema registry singleton read by DispatchHolder's datastore ManifestSchemaFactory copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
}

/*
 * Stand-in: protobuf-lite GeneratedMessageInfoFactory (GENERATED) and the empty fallback factory of TypedHolder's ManifestSchemaFactory copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BasicSchemaFactory implements SchemaFactory {
    public static final BasicSchemaFactory GENERATED = new BasicSchemaFactory(0);

    public BasicSchemaFactory(int kind) {
    }

    @Override
    public MessageSchema schemaFor(Class messageType) {
        return null;
    }

    @Override
    public boolean isSupported(Class messageType) {
        return false;
    }
}

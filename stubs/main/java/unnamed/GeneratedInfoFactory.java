/*
 * Stand-in: protobuf-lite GeneratedMessageInfoFactory (INSTANCE) and empty fallback in DispatchHolder's datastore ManifestSchemaFactory copy; same as BasicSchemaFactory.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class GeneratedInfoFactory extends BasicSchemaFactory implements MessageInfoSource {
    public static final GeneratedInfoFactory INSTANCE = new GeneratedInfoFactory(0);

    public GeneratedInfoFactory(int kind) {
        super(kind);
    }
}

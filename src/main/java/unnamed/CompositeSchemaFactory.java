/*
 * Looks up a message schema by asking an ordered array of factories whether each supports the
 * message type. The first one that does produces the schema; when none does, the lookup is logged
 * and null is returned.
 */
package unnamed;

public final class CompositeSchemaFactory implements SchemaFactory {
  public SchemaFactory[] schemaFactories;

  @Override
  public final MessageSchema schemaFor(Class messageType) {
    SchemaFactory[] schemaFactories = this.schemaFactories;
    // Order matters here: when several factories support a type, the earliest in the array wins.
    for (SchemaFactory factory : schemaFactories) {
      if (factory.isSupported(messageType)) {
        return factory.schemaFor(messageType);
      }
    }
    ThrowHelpers.log("No factory is available for message type: " + messageType.getName());
    return null;
  }

  @Override
  public final boolean isSupported(Class messageType) {
    SchemaFactory[] schemaFactories = this.schemaFactories;
    // Same walk as schemaFor, so isSupported is true exactly when schemaFor would find a factory.
    for (SchemaFactory factory : schemaFactories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }
}

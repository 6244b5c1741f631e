/* Stand-in: firebase-encoders' FieldDescriptor under the name ExecutionEncoder and
   MessagingClientEventExtension use: a named field key (of) and a registration (register). Compile-
   only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ExtensionRegistry {
    public final String name;

    public ExtensionRegistry(String name) {
        this.name = name;
    }

    public static ExtensionRegistry of(String name) {
        return new ExtensionRegistry(name);
    }

    public static void register(String name) {
    }
}

/* Stand-in: firebase-encoders' FieldDescriptor (of) as SessionProtoEncoder names its fields.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class FieldKey {
    public final String name;

    public FieldKey(String name) {
        this.name = name;
    }

    public static FieldKey of(String name) {
        return new FieldKey(name);
    }
}

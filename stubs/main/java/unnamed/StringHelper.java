/* Stand-in: kotlin's StringsKt.appendElement as ArrayUtilsKt.contentToString calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class StringHelper {
    public static void appendElement(StringBuilder builder, Object element, Callback transform) {
        builder.append(element);
    }
}

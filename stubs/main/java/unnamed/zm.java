/* Stand-in: AnyChart's JsObject (R8 name zm): b is the object's JavaScript name, c the counter that
   numbers new JavaScript variables, s(text) the text as a quoted JavaScript string. */
package unnamed;

public class zm {
    public static int c = 0;
    public Object b;

    public static String s(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

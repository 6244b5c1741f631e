package unnamed;

/** FormUtils under another name (FieldTextWatcher); builder(s) is newBuilder(s). */
public class TextHelpers extends FormUtils {
    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }
}

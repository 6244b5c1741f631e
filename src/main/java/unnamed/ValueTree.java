/*
 * Turns a string-keyed map into a JavaScript-object-style string, recursing into nested trees and
 * arrays of trees. Keys are written bare; strings, including those in arrays, are single-quoted.
 * Numbers and booleans are written as they are, and null values as null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;

public final class ValueTree {
    public HashMap<String, Object> values;
    
    public final String toJsonString()
    {
        StringBuilder sb = FormUtils.newBuilder("{");
        // Entry order follows HashMap iteration, which is not defined; each entry is written with
        // a trailing comma that is trimmed at the end.
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value == null) {
                sb.append(String.format(Locale.US, "%s: null,", key));
            } else if (value instanceof ValueTree) {
                sb.append(String.format(Locale.US, "%s: %s,", key, ((ValueTree)value).toJsonString()));
            } else if (value instanceof ValueTree[]) {
                StringBuilder sbInner = FormUtils.newBuilder("[");
                for (ValueTree obj : (ValueTree[])value) {
                    sbInner.append(obj.toJsonString());
                    sbInner.append(",");
                }
                // The last comma is dropped only when something was appended: two trees give
                // [{...},{...}], and none gives [].
                if (((ValueTree[])value).length > 0)
                    sbInner.setLength(sbInner.length() - 1);
                sbInner.append("]");
                
                sb.append(String.format(Locale.US, "%s: %s,", key, sbInner.toString()));
            } else if (value.getClass().isArray()) {
                StringBuilder sbInner = FormUtils.newBuilder("[");
                if (value instanceof Number[]) {
                    for (Object obj : (Number[])value) {
                        sbInner.append(obj);
                        sbInner.append(",");
                    }
                    if (((Number[])value).length > 0)
                        sbInner.setLength(sbInner.length() - 1);
                } else {
                    for (Object obj : (String[])value) {
                        sbInner.append("'");
                        sbInner.append(obj);
                        sbInner.append("',");
                    }
                    if (((String[])value).length > 0)
                        sbInner.setLength(sbInner.length() - 1);
                }
                sbInner.append("]");
                
                sb.append(String.format(Locale.US, "%s: %s,", key, sbInner.toString()));
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(String.format(Locale.US, "%s: %s,", key, value));
            } else
                sb.append(String.format(Locale.US, "%s: '%s',", key, value));
        }
        // Trims the final comma: entries a=1 and b="x" become "{a: 1,b: 'x'}", and an empty map
        // gives "{}".
        if (values.size() > 0)
            sb.setLength(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }
}

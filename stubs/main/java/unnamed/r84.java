/* Stand-in: AnyChart's DataEntry (R8 name r84): a holds its fields (x, value); a() is the entry as
   a JavaScript object. */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class r84 {
    public HashMap a = new HashMap();

    public String a() {
        return new JSONObject(a).toString();
    }
}

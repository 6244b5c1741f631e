/*
 * Stand-in: firebase-encoders-json JsonValueObjectEncoderContext built by DispatchHolder.toJson.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonEncodingContext {
    public final JsonWriter jsonWriter;

    public JsonEncodingContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.jsonWriter = new JsonWriter(writer);
    }

    public JsonEncodingContext encode(Object value) throws IOException {
        return this;
    }

    public void finish() throws IOException {
    }
}

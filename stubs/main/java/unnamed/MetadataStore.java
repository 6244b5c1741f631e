/* Stand-in: Crashlytics' MetaDataStore (user id, key values, entries per session) of
   DispatchRunnable kind 2. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.List;
import java.util.Map;

public class MetadataStore {
    public void writeUserId(String sessionId, String userId) {
    }

    public void writeKeyValues(String sessionId, Map keyValues, boolean internal) {
    }

    public void writeEntries(String sessionId, List entries) {
    }
}

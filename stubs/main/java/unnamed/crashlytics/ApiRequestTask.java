/* Stand-in: Crashlytics' FileStore (its report and session directories, listing and deleting files)
   as ReportEventStore uses it. ReportEventStore imports this class: in package unnamed the name
   ApiRequestTask is the app's own network call, which has another meaning.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed.crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApiRequestTask {
    public Object sessionsDir;
    public Object reportsDir;
    public Object priorityReportsDir;
    public Object nativeReportsDir;

    public static List safeList(Object[] values) {
        return values == null ? new ArrayList() : new ArrayList(Arrays.asList(values));
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    public File getSessionFile(String sessionId, String fileName) {
        return new File(new File((File) sessionsDir, sessionId), fileName);
    }
}

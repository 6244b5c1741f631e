/* Stand-in: Crashlytics' file-name filters (by kind) that ReportEventStore lists with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
    public final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return false;
    }
}

/* Stand-in: Crashlytics' file-name comparators (by kind) that ReportEventStore sorts with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Comparator;

public class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return 0;
    }
}

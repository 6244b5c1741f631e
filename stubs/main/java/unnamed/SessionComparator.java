/* Stand-in: Crashlytics' session comparator of ReportEventStore, whose ENCODER turns an event into
   JSON. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Comparator;

public class SessionComparator implements Comparator {
    public static final Encoder ENCODER = new Encoder();

    @Override
    public int compare(Object first, Object second) {
        return 0;
    }

    /** Crashlytics' report JSON transform. */
    public static class Encoder {
        public String encode(Object event) {
            return "";
        }
    }
}

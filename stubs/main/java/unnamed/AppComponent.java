/* Stand-in: the FirebaseCrashlytics instance (Crashlytics is not served here) that HomeFragment's
   inlined setUserId / setCustomKey calls reach: getInstance().data is its core. */
package unnamed;

public class AppComponent {
    private static final AppComponent instance = new AppComponent();

    public final DataComponent data = new DataComponent();

    public static AppComponent getInstance() {
        return instance;
    }
}

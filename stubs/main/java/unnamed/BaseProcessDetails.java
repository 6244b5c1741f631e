/* Stand-in: base of ProcessDetails (Crashlytics' process details).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class BaseProcessDetails {
}

/* Stand-in: Crashlytics' report payload base that FilesPayload extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class Payload {
}

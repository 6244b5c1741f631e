/* Stand-in: Firebase sessions' session type that SessionProtoEncoder encodes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class SessionBase {
}

/* Stand-in: the play-services binder interface BinderServiceProxy implements.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface RemoteInterface {
}

/* Stand-in: base of BaseRequest (a request base of an inlined transport library).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class AbstractRequest {
}

/* Stand-in: base of BaseTransport (Google datatransport's Transport, extended here as a class).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class Transport {
}

/* Stand-in: the marker interface IntPair implements.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface Pairable {
}

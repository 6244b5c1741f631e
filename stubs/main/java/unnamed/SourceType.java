/* Stand-in: the value type ValueHolder holds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SourceType {
}

/* Stand-in: the singleton that ConstantsHolder.INSTANCE creates.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ConstantsImpl {
}

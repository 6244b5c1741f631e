/* Stand-in: the parcelable value (R8 name rk4) fk4 writes as field 2.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class rk4 {
}

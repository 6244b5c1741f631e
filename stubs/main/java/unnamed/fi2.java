/* Stand-in: a value SuspendContinuation saves across suspension (R8 name fi2).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class fi2 {
}

/* Stand-in: the suspending owner (R8 name qk0) that SuspendContinuation resumes through
   qk0.d(owner, continuation). Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class qk0 {
    public static Object d(qk0 owner, BaseContinuation continuation) {
        return null;
    }
}

/* Stand-in: the animated host (R8 name hk2) FloatAnimationListener updates with d(value, fraction).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class hk2 {
    public void d(float value, float fraction) {
    }
}

/* Stand-in: lottie's AnimatablePointValue, a field type of RectangleShape.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class AnimatedPoint implements AnimatedValue {
}

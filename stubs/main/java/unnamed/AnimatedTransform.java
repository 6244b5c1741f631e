/* Stand-in: lottie's AnimatableTransform, a field type of RectangleShape.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class AnimatedTransform {
}

/* Stand-in: lottie's animatable colour/opacity value (R8 name u7) of ShapeFill.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class u7 {
}

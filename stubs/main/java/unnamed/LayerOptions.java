/* Stand-in: lottie's LottieComposition as the shape and layer copies pass it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LayerOptions {
}

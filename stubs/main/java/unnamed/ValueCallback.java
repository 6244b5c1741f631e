/* Stand-in: lottie's LottieValueCallback that ContainerLayer hands to its transform.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ValueCallback {
}

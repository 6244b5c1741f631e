/*
 * Stand-in: lottie LottieResult (value) returned by DispatchHolder.loadAnimation.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CompositionResult {
    public Object value;
}

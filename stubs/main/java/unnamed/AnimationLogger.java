/* Stand-in: lottie's Logger (warn) that CompositionErrorHandler calls.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class AnimationLogger {
    public static void warn(String message, Throwable error) {
    }
}

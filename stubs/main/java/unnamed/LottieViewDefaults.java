/* Stand-in: LottieAnimationView's private default failure listener (R8 name s) that
   CompositionErrorHandler reads; the served view keeps it private. Compile-only piece of a library
   copy in unnamed/; no job reaches it. */
package unnamed;

public class LottieViewDefaults {
    public static CompositionErrorHandler s;
}

/* Stand-in: lottie's LottieDrawable as the shape and layer copies use it (asset, textFont).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RenderContext {
    public Object asset;
    public TextFont textFont;
}

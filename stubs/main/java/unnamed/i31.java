/* Stand-in: lottie's FillContent (R8 name i31) that ShapeFill builds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class i31 extends ContentNode {
    public i31(RenderContext context, BaseLayer layer, ShapeFill fill) {
    }
}

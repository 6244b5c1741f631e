/* Stand-in: lottie's RepeaterContent that RectangleShape kind 1 builds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RepeaterNode extends ContentNode {
    public RepeaterNode(RenderContext context, BaseLayer layer, RectangleShape shape) {
    }
}

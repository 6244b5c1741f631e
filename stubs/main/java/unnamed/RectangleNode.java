/* Stand-in: lottie's RectangleContent that RectangleShape kind 0 builds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RectangleNode extends ContentNode {
    public RectangleNode(RenderContext context, BaseLayer layer, RectangleShape shape) {
    }
}

/* Stand-in: lottie's ContentModel (toContent, here createNode) that RectangleShape and ShapeFill
   implement. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface ShapeContentFactory {
    ContentNode createNode(RenderContext context, LayerOptions options, BaseLayer layer);
}

/* Stand-in: lottie's CompositionLayer, the parent of ContainerLayer.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ParentLayer {
    public RenderContext renderContext;
}

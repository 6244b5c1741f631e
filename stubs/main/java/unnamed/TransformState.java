/* Stand-in: the transform state ContainerLayer passes to its ShapeContainer when drawing.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class TransformState {
}

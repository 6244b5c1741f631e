/* Stand-in: lottie's Layer model (id here holds its shapes) that ContainerLayer is built from.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LayerModel {
    public Object id;
}

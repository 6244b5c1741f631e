/* Stand-in: lottie's ShapeGroup (name, items, hidden) that ContainerLayer wraps itself in.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class LayerInfo {
    public final String name;
    public final Object items;
    public final boolean hidden;

    public LayerInfo(String name, Object items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }
}

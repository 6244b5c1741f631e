/* Stand-in: the object type IndexedFloatProperty's float property animates (a ValueArrayDrawable).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface AnimatedTarget {
}

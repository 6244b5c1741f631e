/* Stand-in: lottie's KeyPath that ContainerLayer resolves through its ShapeContainer.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class KeyPath {
}

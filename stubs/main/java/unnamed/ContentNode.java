/* Stand-in: lottie's Content, what a ShapeContentFactory builds.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class ContentNode {
}

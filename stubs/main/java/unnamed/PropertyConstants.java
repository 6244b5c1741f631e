/* Stand-in: lottie's LottieProperty keys that ContainerLayer compares a property with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class PropertyConstants {
    public static final Object ANCHOR_POINT = new Object();
    public static final Object POSITION = new Object();
    public static final Object SCALE = new Object();
    public static final Object ROTATION = new Object();
}

/* Stand-in: kotlin's MapsKt.mapCapacity under the name ArrayUtilsKt.toSet calls it by.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class CollectionUtils {
    public static int capacity(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : expectedSize + expectedSize / 3;
    }
}

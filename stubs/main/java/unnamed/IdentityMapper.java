/* Stand-in: RxJava's Functions.identity() (INSTANCE) that ObservableSubscriber kind 1 maps with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class IdentityMapper implements IterableMapper {
    public static final IdentityMapper INSTANCE = new IdentityMapper();
}

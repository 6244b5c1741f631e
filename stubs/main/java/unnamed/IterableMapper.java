/* Stand-in: RxJava's Function to an Iterable (mapper) of ObservableSubscriber kind 1.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface IterableMapper {
}

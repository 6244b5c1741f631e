/* Stand-in: RxJava's Function (mapper) of ObservableSubscriber kind 0.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface Mapper {
}

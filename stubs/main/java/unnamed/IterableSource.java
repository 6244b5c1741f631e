/* Stand-in: the iterable-of-sources ObservableSource of ObservableSubscriber kind 1.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface IterableSource extends StreamSource {
}

/* Stand-in: the fast path that emits every element of an iterator to an observer
   (ObservableSubscriber kind 1). Compile-only piece of a library copy in unnamed/; no job reaches
   it. */
package unnamed;

import java.util.Iterator;

public class IterableEmission {
    public static void emitAll(StreamObserver observer, Iterator iterator) {
    }
}

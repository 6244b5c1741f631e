/*
 * Stand-in: RxJava's DisposableHelper.setOnce as TaggedHolder.onSubscribe calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DisposableSlots {
    public static boolean setOnce(ObserverReference field, DisposableHandle disposable) {
        return false;
    }
}

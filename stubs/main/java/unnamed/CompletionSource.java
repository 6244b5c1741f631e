/*
 * Stand-in: RxJava's CompletableSource as TaggedHolder(CompletionSource, CompletionObserver) takes it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface CompletionSource {
}

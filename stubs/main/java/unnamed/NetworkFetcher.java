/*
 * Stand-in: lottie NetworkFetcher, constructor argument of DispatchHolder(TypedHolder, NetworkFetcher).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class NetworkFetcher {
}

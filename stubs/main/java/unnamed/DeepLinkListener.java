/*
 * Stand-in: play-services-measurement deferred-deep-link callback implemented by MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface DeepLinkListener {
    void onDeferredDeepLinkResponse(int statusCode, Throwable exception, byte[] body);
}

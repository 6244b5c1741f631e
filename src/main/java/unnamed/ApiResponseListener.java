package unnamed;

/**
 * Callback of ApiRequestTask: the decrypted reply text, or "" with isError true when the request
 * failed or MultiCallbackAdapter.handleAuthResponse handled the status itself.
 */
public interface ApiResponseListener {
    void onResponse(String response, boolean isError);
}

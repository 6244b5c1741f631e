package unnamed;

/** Reply handler of ApiRequestTask: gets the encrypted reply body (MultiCallbackAdapter). */
public interface AuthResponseHandler {
    void handleAuthResponse(Object encryptedText);
}

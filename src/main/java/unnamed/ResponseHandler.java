package unnamed;

import com.android.volley.Response;

/**
 * The reply of Profile's update request (kind 1): the encrypted JSON text, decrypted and handed to
 * the screen's onResponse(text, isError) (isError when it could not be decrypted).
 */
public class ResponseHandler implements Response.Listener<String> {
    public final ApiClient client;
    public final int kind;

    public ResponseHandler(ApiClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onResponse(String encrypted) {
        String text = AppUtils.decryptAes(encrypted);
        ((ApiResponseListener) this.client.target).onResponse(text == null ? "" : text, text == null);
    }
}

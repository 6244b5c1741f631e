/*
 * Stand-in: lottie LottieListener (onResult) implemented by TypedHolder and CompositionErrorHandler. TypedHolder(EKYC, 11) is also handed to Volley as the
 * Response.Listener<String> of the IP lookup, so a Volley reply goes on to onResult.
 * Reached by a job: keep its forwarding as it is.
 */
package unnamed;

import com.android.volley.Response;

public interface ResultListener extends Response.Listener<String> {
    void onResult(Object result);

    @Override
    default void onResponse(String response) {
        onResult(response);
    }
}

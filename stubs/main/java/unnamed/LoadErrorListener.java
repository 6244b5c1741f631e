/*
 * Stand-in: Volley Response.ErrorListener implemented by DispatchHolder (onFetchError): DispatchHolder(EKYC, 12) is the error listener of the IP lookup.
 * Reached by a job: keep its forwarding as it is.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface LoadErrorListener extends Response.ErrorListener {
    void onFetchError(LoadError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onFetchError(error instanceof LoadError ? (LoadError) error : new LoadError(error));
    }
}

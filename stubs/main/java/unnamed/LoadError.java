/*
 * Stand-in: Volley VolleyError as DispatchHolder.onFetchError and TaskHolder.showPlaceholder take it.
 * Reached by a job: keep its forwarding as it is.
 */
package unnamed;

import com.android.volley.VolleyError;

public class LoadError extends VolleyError {
    public LoadError(VolleyError cause) {
        super(cause);
    }
}

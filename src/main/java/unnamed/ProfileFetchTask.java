package unnamed;

import android.os.AsyncTask;

/**
 * HomeFragment's AEPS account check: a GET of ApiUrls.ACCOUNT_CHECK_URL + the user's AEPS number.
 * Nothing waits for the reply.
 */
public final class ProfileFetchTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... urls) {
        try {
            return ApiRequestTask.get(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

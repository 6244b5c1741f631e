/*
 * Turns the retailer lookup reply into one onRetailerSelected call or a toast; failed requests and
 * malformed replies end silently.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reply listener of the retailer lookup (ApiUrls.retailerDetailsUrl with
 * retailer_mobile_number), used by RTToRTTransfer and RetailerQRView: status "1" hands the
 * retailer in data to RetailerSelectListener.onRetailerSelected; any other status shows the
 * reply's message.
 */
public final class RetailerDetailsHandler implements ApiResponseListener {
    public final BaseActivity context;
    public final BaseActivity host;
    public final String url;
    public final HashMap<String, String> params;
    public final RetailerSelectListener listener;

    public RetailerDetailsHandler(BaseActivity context, BaseActivity host, String url, HashMap<String, String> params, RetailerSelectListener listener) {
        this.context = context;
        this.host = host;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // A failed or undecryptable request returns without a toast.
        if (isError) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("1")) {
                JSONObject data = json.getJSONObject("data");
                // retailer_id, retailer_name, display_id and business_name are required, so a
                // missing one throws and nothing is selected. Only profile_image falls back to "".
                listener.onRetailerSelected(data.getString("retailer_id"), data.getString("retailer_name"),
                        data.getString("display_id"), data.getString("business_name"), data.optString("profile_image"));
            } else {
                // The message is read with getString, so a reply without it throws and no toast
                // appears.
                AppUtils.showToast(context, json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

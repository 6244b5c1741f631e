/*
 * Shows the user's referral code and terms, fetched from the refer-data endpoint as soon as the
 * screen is created, and lets the user share an invite. onResponse fills the code, message,
 * minimum order, cashback and remaining-invite views and stores the refer message and image path
 * in fields. onReferNowClick later loads that image from BASE_URL plus the stored path with Glide
 * and hands the bitmap and a refer link to ShareCallback. onReferralListClick opens ReferralList.
 */
package com.zalneren.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ApiResponseListener;
import unnamed.ShareCallback;
import com.bumptech.glide.Glide;

public class ReferAndEarn extends BaseActivity implements ApiResponseListener{

    // Class variable
    public TextView referMessageView;
    public TextView referTitleView;
    public TextView minAmountView;
    public TextView cashbackView;
    public TextView referCodeView;
    public TextView referCountView;
    public LinearLayout inviteLayout;
    /**
     * Both are filled by onResponse; until the reply arrives referImageUrl is empty, so sharing
     * then loads BASE_URL alone.
     */
    public String referMessage = "";
    public String referImageUrl = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        z().N(R.string.refer_earn);
        z().L();
        z().I(true);

        // Initialize views
        referMessageView = findViewById(R.id.message_view);
        referTitleView = findViewById(R.id.refer_title);
        minAmountView = findViewById(R.id.minimum_amount);
        cashbackView = findViewById(R.id.cashback_amount);
        referCodeView = findViewById(R.id.refer_code);
        referCountView = findViewById(R.id.refer_count);
        inviteLayout = findViewById(R.id.invite_layout);

        // Display refer title
        referTitleView.setText(getResources().getString(R.string.refer_code_invite,
                getResources().getString(R.string.app_name)));

        // Sent with no parameters; the views keep their layout defaults until onResponse runs.
        new ApiRequestTask(this, this, ApiUrls.REFER_DATA,
                new HashMap<String, String>(), this, true).execute();
    }

    @Override
    public final boolean A() {
        onBackPressed();
        return super.A();
    }

    // Refer now button is clicked
    public void onReferNowClick(View view) {

        String hostName = getResources().getString(R.string.base_url);
        String refer = "https://" + hostName + "/refer?code="
                + referCodeView.getText().toString().trim();

        // Glide loads asynchronously and ShareCallback receives the bitmap; only errors raised
        // while starting the load are caught here.
        try {
            // Build refer image url
            String url = ApiUrls.BASE_URL + referImageUrl;
            Glide.with(this).asBitmap().load(url).into(new ShareCallback(this, refer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReferralListClick(View view) {
        Intent intent = new Intent(this, ReferralList.class);
        startActivity(intent);
    }

    @Override
    public final void onResponse(String response, boolean requestError) {
        if (!requestError){
            try {
                // Build json data
                JSONObject jsonData  = new JSONObject(response);
                // Parse data
                String status = jsonData.getString("status");

                // Validate json response
                if (status.equals("1")){
                    // Convert json object to string
                    JSONObject dataObject = jsonData.getJSONObject("data");

                    // Set the refer code
                    String referCode = dataObject.getString("refer_code");
                    // An empty code shows a toast and finishes, but parsing continues and still
                    // fills the other views of the closing screen.
                    if (referCode.equals("")){
                        AppUtils.showToast(this, getResources().getString(R.string.failed_code));
                        finish();
                    } else {
                        referCodeView.setText(referCode);
                    }

                    // Initialize refer condition variables
                    JSONObject conditionObject = dataObject.getJSONObject("conditions");

                    String maxRefer = conditionObject.getString("max_refer");
                    String minimumAmount = conditionObject.getString("minimum_amount");
                    String referMessageValue = conditionObject.getString("refer_message");
                    String referImageValue = conditionObject.getString("refer_image");
                    String cashbackAmount = conditionObject.getString("cashback_amount");
                    // Defaults to "2" when is_flat_percent is absent; "2" selects the flat
                    // cashback text, any other value the percent text.
                    String isFlatPercent = Integer.valueOf(2).toString();

                    if (conditionObject.has("is_flat_percent")) {
                        isFlatPercent = conditionObject.getString("is_flat_percent");
                    }

                    // Set private variables
                    referMessage = referMessageValue;
                    referImageUrl = referImageValue;

                    // Cashback and minimum amount are normalised alike: unparseable text becomes
                    // 0, any zero shows as "0", and "50.00" shows as "50".
                    BigDecimal cashback;
                    try {
                        cashback = new BigDecimal(cashbackAmount);
                    } catch (Exception ignored) {
                        cashback = BigDecimal.ZERO;
                    }
                    if (cashback.signum() == 0) {
                        cashback = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        cashback = cashback.stripTrailingZeros();
                    }

                    BigDecimal minAmt;
                    try {
                        minAmt = new BigDecimal(minimumAmount);
                    } catch (Exception ignored) {
                        minAmt = BigDecimal.ZERO;
                    }
                    if (minAmt.signum() == 0) {
                        minAmt = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        minAmt = minAmt.stripTrailingZeros();
                    }

                    // amtText is the rs_value string, a space and the plain cashback, for example
                    // "<rs_value> 50".
                    String amtText = getResources().getString(R.string.rs_value) + " "
                            + cashback.toPlainString();

                    // Display referral data
                    referMessageView.setText(getResources().getString(R.string.refer_earn_invite, amtText));
                    minAmountView.setText(getResources().getString(R.string.minimum_order, minAmt.toPlainString()));

                    if (isFlatPercent.equals(Integer.valueOf(2).toString())){
                        cashbackView.setText(getResources().getString(R.string.cashback_amount,
                                cashback.toPlainString()));
                    } else {
                        // The percent sign is added to the number before formatting, so a cashback
                        // of "5.0" shows as "5%".
                        cashbackView.setText(getResources().getString(R.string.cashback_percent,
                                cashback.toPlainString() + "%"));
                    }

                    String referCount = dataObject.getString("refer_count");
                    // Counts that are not integers fall back to 0, so an unparseable max_refer
                    // hides the invite section.
                    int maxReferInt = 0;
                    int referCountInt = 0;
                    try {
                        maxReferInt = Integer.parseInt(maxRefer);
                    } catch (Exception ignored) {}
                    try {
                        referCountInt = Integer.parseInt(referCount);
                    } catch (Exception ignored) {}

                    // Example: max_refer 5 and refer_count 3 show the invite section and 2 pending
                    // invites; with a count of 5 or more the section is hidden and Math.max keeps
                    // the shown count at 0.
                    if (referCountInt < maxReferInt) {
                        inviteLayout.setVisibility(View.VISIBLE);
                    } else {
                        inviteLayout.setVisibility(View.GONE);
                    }
                    referCountView.setText(getResources().getString(R.string.you_have)
                            + " " + Math.max(0, maxReferInt - referCountInt) + " " + getResources().getString(R.string.pending_invites));

                } else {
                    // Display toast message
                    AppUtils.showToast(this, jsonData.getString("message"));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

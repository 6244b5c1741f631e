/*
 * Collects a payment amount, checks it against optional minimum and maximum limits passed in the
 * launching intent, and posts it AES-encrypted to the UPI payment endpoint. The reply either
 * carries only a payment URL, which opens in UpiGatewayOrder, or also per-app UPI intent links,
 * which are offered as rows in a dialog handled by PaymentOptionClickListener. openUpiApp opens a
 * link inside a named app, or that app's store page when it is not installed. requestState gates
 * onResponse so that only the reply to the pay request is handled.
 */
package com.zalneren.payment_gateway.upi_gateway;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import unnamed.PaymentOptionClickListener;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import androidx.appcompat.app.AlertDialog;

public class UpiPayment extends BaseActivity implements ApiResponseListener {

    // Class variable
    public EditText amountInput;
    public Button payButton;
    public TextView minAmountView, maxAmountView;
    /**
     * Limits are kept as normalised decimal strings; empty means no limit, because parseAmount
     * turns it into 0.0 and a limit of zero or below is ignored.
     */
    public String minAmount = "", maxAmount = "";
    /**
     * Set to 1 just before the pay request; onResponse ignores any reply while it holds another
     * value.
     */
    public Integer requestState = INITIAL_STATE;
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);

        if (z() != null) {
            z().N(R.string.pay_amount);
            z().L();
            z().I(true);
        }

        //  Initialize view
        amountInput = findViewById(R.id.amount_input);
        payButton = findViewById(R.id.btn_pay);
        minAmountView = findViewById(R.id.min_amount);
        maxAmountView = findViewById(R.id.max_amount);

        Intent intent = getIntent();
        if (intent != null){
            // A missing extra gives null, which formatAmount maps to "", so that limit is treated
            // as absent.
            minAmount = formatAmount(intent.getStringExtra("min_amount"));
            maxAmount = formatAmount(intent.getStringExtra("max_amount"));
        }

        // Example: min_amount "10.00" becomes "10", parses to 10.0 and the hint shows "10"; a
        // missing or non-numeric limit parses to 0.0 and the hint is hidden.
        if (parseAmount(minAmount).compareTo(0.0) > 0) {
            minAmountView.setVisibility(View.VISIBLE);
            minAmountView.setText(getResources().getString(R.string.min_amount_required, minAmount));
        } else {
            minAmountView.setVisibility(View.GONE);
        }

        if (parseAmount(maxAmount).compareTo(0.0) > 0) {
            maxAmountView.setVisibility(View.VISIBLE);
            maxAmountView.setText(getResources().getString(R.string.max_amount_required, maxAmount));
        } else {
            maxAmountView.setVisibility(View.GONE);
        }

        // Styled pay button
        ViewUtils.styleButton(payButton);
    }

    /**
     * Receives the clicked View but does not use it; validates the typed amount and, only when it
     * passes, sends the pay request.
     */
    public void onPayAmountClick(View view){

        // View data
        Double amount = parseAmount(amountInput.getText().toString().trim());
        Double min = parseAmount(minAmount);
        Double max = parseAmount(maxAmount);

        // Validate amount field
        Boolean passed = false;
        // Rules run in order and the first failure is set on the field and focused. With min 10
        // and max 500: blank, text or 0 fail here, 5 fails the min rule, 600 the max rule, and 100
        // passes.
        if (amount.compareTo(0.0) <= 0){
            amountInput.setError(getResources().getString(R.string.enter_amount));
            amountInput.requestFocus();
        } else if (min.compareTo(0.0) > 0 && amount.compareTo(min) < 0){
            amountInput.setError(getResources().getString(R.string.min_amount_required, minAmount));
            amountInput.requestFocus();
        } else if (max.compareTo(0.0) > 0 && amount.compareTo(max) > 0) {
            amountInput.setError(getResources().getString(R.string.max_amount_required, maxAmount));
            amountInput.requestFocus();
        } else {
            passed = true;
        }

        if (passed){
            // Put data
            HashMap<String, String> params = new HashMap<>();
            // The trimmed text as typed is encrypted, not the parsed Double, so the server
            // receives exactly what the user entered.
            params.put("amount", AppUtils.encryptAes(amountInput.getText().toString().trim()));

            // Post data
            requestState = 1;
            // The state set just above must be in place before the request, or onResponse would
            // drop the reply.
            new ApiRequestTask(this, this, ApiUrls.UPI_PAYMENT, params, this, true).execute();
        }
    }

    @Override
    public final boolean A() {
        onBackPressed();
        return super.A();
    }

    @Override
    public final void onResponse(String response, boolean requestError) {

        // Handle response
        if (requestState.compareTo(1) == 0){
            // A missing status or url key or malformed JSON lands in the outer catch, which shows
            // a generic toast only when the request itself reported no error.
            try{

                // Parse json data
                JSONObject jsonData = new JSONObject(response);
                String status = jsonData.getString("status");

                // Validate json response
                if (status.equals("1")){
                    // url is required even when app links follow, so a reply without it fails as a
                    // whole.
                    String url = jsonData.getString("url");

                    String bhim = "", phonepe = "", paytm = "", gpay = "";
                    if (jsonData.has("upi_intent")) {
                        // A malformed upi_intent object is only logged; links read before the
                        // failure are kept.
                        try {
                            JSONObject upiIntent = jsonData.getJSONObject("upi_intent");
                            if (upiIntent.has("bhim")) {
                                bhim = upiIntent.getString("bhim");
                            }

                            if (upiIntent.has("phonepe")) {
                                phonepe = upiIntent.getString("phonepe");
                            }

                            if (upiIntent.has("paytm")) {
                                paytm = upiIntent.getString("paytm");
                            }

                            if (upiIntent.has("gpay")) {
                                gpay = upiIntent.getString("gpay");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // The web payment page is used only when every app link is empty; finish
                    // removes this screen so back does not return to the amount form.
                    if (bhim.equals("") && phonepe.equals("") && paytm.equals("") && gpay.equals("")) {
                        // Proceed to payment screen
                        Intent intent = new Intent(this, UpiGatewayOrder.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        finish();
                    } else {
                        // At least one link is non-empty here, but a link may still be the text
                        // "null", which visibilityFor hides.
                        showPaymentOptions(bhim, phonepe, paytm, gpay);
                    }
                } else {
                    // Display toast message
                    AppUtils.showToast(this, jsonData.getString("message"));
                }
            } catch (Exception e){
                e.printStackTrace();
                if (!requestError)
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Inflates the options layout into an AlertDialog, hides each app row whose link is absent,
     * and gives every row a PaymentOptionClickListener with the dialog, that row's link and an
     * index from 0 to 3 in the order bhim, phonepe, paytm, gpay. Any failure while building the
     * dialog is only logged.
     */
    public final void showPaymentOptions(String bhim, String phonepe, String paytm, String gpay) {
        try {
            View bottomView = LayoutInflater.from(this)
                    .inflate(R.layout.payment_options_bottomsheet_layout, null);

            LinearLayout bhimLayout = bottomView.findViewById(R.id.bhim_option);
            LinearLayout phonepeLayout = bottomView.findViewById(R.id.phonepe_option);
            LinearLayout paytmLayout = bottomView.findViewById(R.id.paytm_option);
            LinearLayout gpayLayout = bottomView.findViewById(R.id.gpay_option);

            bhimLayout.setVisibility(visibilityFor(bhim));
            phonepeLayout.setVisibility(visibilityFor(phonepe));
            paytmLayout.setVisibility(visibilityFor(paytm));
            gpayLayout.setVisibility(visibilityFor(gpay));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(bottomView);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            bhimLayout.setOnClickListener(new PaymentOptionClickListener(this, alertDialog, bhim, 0));

            phonepeLayout.setOnClickListener(new PaymentOptionClickListener(this, alertDialog, phonepe, 1));

            paytmLayout.setOnClickListener(new PaymentOptionClickListener(this, alertDialog, paytm, 2));

            gpayLayout.setOnClickListener(new PaymentOptionClickListener(this, alertDialog, gpay, 3));

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With the package installed, the link opens with ACTION_VIEW restricted to that package and
     * this screen closes; otherwise the store details page for the package opens and this screen
     * stays. Failures such as no activity to handle the intent are logged and ignored.
     */
    public final void openUpiApp(String url, String packageName){
        try{
            if(AppUtils.isPackageInstalled(this, packageName)) {
                Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(packageName);

                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="+packageName));
                startActivity(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null, empty and the literal text "null" all count as absent.
     */
    public static int visibilityFor(String value) {
        if (value == null || value.equals("") || value.equals("null")) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Normalises a decimal for display: "10.50" gives "10.5", "100" stays "100" because
     * toPlainString avoids "1E+2", and any zero such as "0.00" gives "0". Null or blank gives "",
     * and text BigDecimal cannot parse comes back trimmed.
     */
    public static String formatAmount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        try {
            BigDecimal parsed = new BigDecimal(value.trim());
            BigDecimal normalized = (parsed.signum() == 0)
                    ? new BigDecimal(BigInteger.ZERO, 0)
                    : parsed.stripTrailingZeros();
            return normalized.toPlainString();
        } catch (Exception ignored) {
            return value.trim();
        }
    }

    /**
     * Null, blank or non-numeric text gives 0.0, which callers read as no amount or no limit.
     */
    public static Double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ignored) {
            return 0.0;
        }
    }
}

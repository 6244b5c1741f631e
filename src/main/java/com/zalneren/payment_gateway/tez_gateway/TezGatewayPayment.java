/*
 * Collects an amount for a gateway payment, checks it against optional minimum and maximum limits
 * from the launching intent, and opens the returned payment page. onCreate normalises the
 * min_amount and max_amount extras and shows each limit only when it is above zero.
 * onPayAmountClick validates the typed amount, sets paymentStep to 1 and sends the encrypted
 * amount through ApiRequestTask. onResponse handles the reply only at that step. On status "1" it
 * opens the url in a Custom Tab and closes this screen; otherwise it shows the server's message.
 */
package com.zalneren.payment_gateway.tez_gateway;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import unnamed.ContextUtils;
import unnamed.RequestConfig;
import unnamed.ApiResponseListener;
import androidx.browser.customtabs.CustomTabsIntent;
import unnamed.ViewUtils;

public class TezGatewayPayment extends BaseActivity implements ApiResponseListener {
    public EditText amountInput;
    public String minAmount = "", maxAmount = "";
    public TextView minAmountText, maxAmountText;
    public Button payButton;

    /**
     * Trims and formats a limit for display. Null or blank gives "" and zero gives "0". A number
     * loses its trailing zeros without an exponent, so "10.50" becomes "10.5" and "100" stays
     * "100". Text that is not a number comes back trimmed.
     */
    public static String normalizeAmount(String rawAmount) {
        if(rawAmount == null || rawAmount.trim().isEmpty())
            return "";

        try {
            BigDecimal value = new BigDecimal(rawAmount.trim());
            if(value.signum() == 0)
                return new BigDecimal(BigInteger.ZERO, 0).toPlainString();

            return value.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return rawAmount.trim();
        }
    }

    /**
     * Non-numeric or empty input gives 0.0, which the callers treat as no limit or as an invalid
     * amount.
     */
    public static Double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tez_pay_amount);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.tezGatewayToolbarTitle);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        amountInput = findViewById(R.id.tgp_amount);
        payButton = findViewById(R.id.tgp_pay_button);
        minAmountText = findViewById(R.id.tgp_min_amount);
        maxAmountText = findViewById(R.id.tgp_max_amount);

        Intent intent = getIntent();
        if(intent != null) {
            minAmount = normalizeAmount(intent.getStringExtra("min_amount"));
            maxAmount = normalizeAmount(intent.getStringExtra("max_amount"));
        }
        // A limit of zero or below, or one that failed to parse, hides its label.
        if(parseAmount(minAmount).compareTo(0.0) > 0) {
            minAmountText.setVisibility(View.VISIBLE);
            minAmountText.setText(getResources().getString(R.string.tezGatewayMinAmountText, minAmount));
        } else
            minAmountText.setVisibility(View.GONE);
        if(parseAmount(maxAmount).compareTo(0.0) > 0) {
            maxAmountText.setVisibility(View.VISIBLE);
            maxAmountText.setText(getResources().getString(R.string.tezGatewayMaxAmountText, maxAmount));
        } else
            maxAmountText.setVisibility(View.GONE);

        ViewUtils.prepareViews(payButton);
    }

    public void onPayAmountClick(View view) {
        Double amount = parseAmount(amountInput.getText().toString().trim()), max = parseAmount(maxAmount), min = parseAmount(minAmount);
        Boolean isValid = true;
        // Checks run in order and stop at the first failure. Example: with min "10" and max "500",
        // an input of "5" shows the minimum message and "600" the maximum message. A zero or unset
        // limit is not enforced.
        if(amount.compareTo(0.0) <= 0) {
            amountInput.setError(getResources().getString(R.string.pleaseEnterValidAmountEditTextError));
            amountInput.requestFocus();
            isValid = false;
        }
        else if(min.compareTo(0.0) > 0 && amount.compareTo(min) < 0) {
            amountInput.setError(getResources().getString(R.string.tezGatewayMinAmountText, minAmount));
            amountInput.requestFocus();
            isValid = false;
        }
        else if(max.compareTo(0.0) > 0 && amount.compareTo(max) > 0) {
            amountInput.setError(getResources().getString(R.string.tezGatewayMaxAmountText, maxAmount));
            amountInput.requestFocus();
            isValid = false;
        }

        if(isValid) {
            HashMap<String, String> params = new HashMap<>();
            params.put("amount", AppUtils.encryptAes(amountInput.getText().toString().trim()));
            // paymentStep must be 1 before the request is sent, because onResponse ignores replies
            // at any other step.
            paymentStep = 1;
            new ApiRequestTask(this, this, ApiUrls.TEZ_PAYMENT_URL, params, this, true).execute();
        }
    }

    public Integer paymentStep = 0;

    @Override
    public final void onResponse(String response, boolean requestError) {
        if(paymentStep.compareTo(1) == 0) {
            try {
                JSONObject res = new JSONObject(response);
                // Only status "1" opens the page; any other status shows the reply's message.
                if(res.getString("status").equals("1")) {
                    String url = res.getString("url");
                    int toolbarColor = ContextUtils.getColor(this, R.color.reg_blue);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // OR-ing 0xff000000 sets the alpha byte to fully opaque, whatever alpha the
                    // color resource had.
                    builder.setToolbarColor(toolbarColor  | 0xff000000);
                    builder.setUrlBarHidingEnabled(true);
                    // show the page title in the custom tab toolbar
                    builder.setShowTitle(true);

                    CustomTabsIntent config = builder.build();
                    Intent intent2 = config.intent;
                    intent2.setData(Uri.parse(url));
                    ContextUtils.startActivity(this, intent2, config.startAnimationBundle);
                    // Closes this screen once the url has been handed to the Custom Tab.
                    TezGatewayPayment.this.finish();
                }
                else {
                    AppUtils.showToast(this, res.getString("message"));
                }
            } catch (Exception e) {
                // A reply that cannot be parsed, or lacks status, url or message, is logged. The
                // generic toast shows only when requestError is false.
                e.printStackTrace();
                if (!requestError)
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }
}

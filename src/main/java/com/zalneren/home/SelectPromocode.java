/*
 * Loads the available promocodes from ApiUrls.PROMOCODES and lists them with a PromocodeAdapter.
 * onCreate stores the recharge amount, operator id and service id from the intent and sends a
 * request with no parameters. It also installs an inflated failure layout as the list's empty
 * view. onResponse turns each entry's cashback and minimum amount into plain strings and installs
 * the adapter.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PromocodeAdapter;
import unnamed.ApiResponseListener;

public class SelectPromocode extends BaseActivity implements ApiResponseListener {
    /**
     * Set only when both the "recharge_amount" and "operator_id" extras are present; otherwise
     * both stay null.
     */
    public String rechargeAmount, operatorId;
    public ListView listView;
    /**
     * Defaults to an empty string when the "service_id" extra is missing.
     */
    public String serviceId = "";

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_promocode);
        getTitleBar().setDisplayHomeAsUpEnabled(true);
        getTitleBar().show();
        getTitleBar().setTitle(R.string.title_select_promocode);

        listView = findViewById(R.id.select_promocode_list_view);
        Intent intent = getIntent();
        if (intent.hasExtra("recharge_amount") && intent.hasExtra("operator_id")) {
            rechargeAmount = intent.getStringExtra("recharge_amount");
            operatorId = intent.getStringExtra("operator_id");
        }
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        HashMap<String, String> params = new HashMap<>();
        new ApiRequestTask(this, this, ApiUrls.PROMOCODES, params, this, true).sendRequest();

        View failedView = getLayoutInflater().inflate(R.layout.layout_failed, null);
        // The failure layout is added over the content using the list's layout parameters. As the
        // empty view, it shows whenever the list has no adapter or no rows, including before the
        // reply arrives.
        addContentView(failedView, listView.getLayoutParams());
        listView.setEmptyView(failedView);
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        // The error flag is not checked: a reply that fails to parse lands in the catch below. The
        // adapter is then installed with the entries completed before the failure, often none.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONObject responseObj = new JSONObject(responseStr);
            String status = responseObj.getString("status");
            if (status.equals("1")) {
                JSONArray dataArray = responseObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String promocode_id = dataObject.getString("promocode_id");
                    String promocode = dataObject.getString("promocode");
                    String description = dataObject.getString("description");
                    String min_amount = dataObject.getString("min_amount");
                    String is_for_first_recharge = dataObject.getString("is_for_first_recharge");
                    String number_of_times = dataObject.getString("number_of_times");
                    String cashback = dataObject.getString("cashback");
                    String cashback_type = dataObject.getString("cashback_type");
                    JSONArray operatorsArray = dataObject.getJSONArray("operators");

                    // Amounts that cannot be parsed count as zero
                    BigDecimal cashback_bd;
                    try {
                        BigDecimal cashbackDecimal = new BigDecimal(cashback);
                        cashback_bd = cashbackDecimal;
                    } catch (Exception de) {
                        cashback_bd = BigDecimal.ZERO;
                    }

                    BigDecimal min_amount_bd;
                    try {
                        BigDecimal min_amount_decimal = new BigDecimal(min_amount);
                        min_amount_bd = min_amount_decimal;
                    } catch (Exception de) {
                        min_amount_bd = BigDecimal.ZERO;
                    }


                    HashMap<String, String> entry = new HashMap<>();
                    entry.put("promocode_id", promocode_id);
                    entry.put("promocode", promocode);
                    entry.put("description", description);
                    // Zero becomes a scale-0 zero, so it prints "0" rather than "0.00". Other
                    // values lose their trailing zeros: "100.00" becomes 1E+2, which toPlainString
                    // prints as "100", and "12.50" gives "12.5".
                    min_amount_bd = min_amount_bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : min_amount_bd.stripTrailingZeros();
                    entry.put("min_amount", min_amount_bd.toPlainString());
                    entry.put("is_for_first_recharge", is_for_first_recharge);
                    entry.put("number_of_times", number_of_times);
                    cashback_bd = cashback_bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : cashback_bd.stripTrailingZeros();
                    entry.put("cashback", cashback_bd.toPlainString());
                    entry.put("cashback_type", cashback_type);
                    // The operators array is stored as its JSON text, because every value in the
                    // entry map is a String.
                    entry.put("operators", operatorsArray.toString());
                    list.add(entry);
                }
            } else {
                String errorMsg = responseObj.getString("message");
                AppUtils.showToast(this, errorMsg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try in every case, so a non-"1" status (shown as a toast) ends with an
        // empty adapter and the failure layout.
        PromocodeAdapter promocodeAdapter = new PromocodeAdapter(this, this, list);
        listView.setAdapter(promocodeAdapter);
    }
}

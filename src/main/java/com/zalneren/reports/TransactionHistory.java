/*
 * Shows a list of past transactions fetched from the server. It lists either every entry matching
 * a number and a date range, or the single entry named by a recharge_id intent extra. onCreate
 * fills both date fields with today, shows the loading shimmer and calls loadHistory, which passes
 * each request value through AppUtils.encryptAes and hands them to an ApiRequestTask with this
 * activity as listener. The date buttons open pickers seeded from the field text, and the search
 * button reruns loadHistory from the current fields. onResponse parses the JSON reply into
 * TransactionData rows, formats amounts and dates for display, and binds the rows to the list,
 * with an empty-state view as fallback.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequestTask;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.FormUtils;
import unnamed.AppUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.TextFormatUtils;
import unnamed.ViewUtils;
import unnamed.TransactionData;

public class TransactionHistory extends BaseActivity implements ApiResponseListener {

    /**
     * The three form fields read by loadHistory; the date fields hold text in dd/MM/yyyy form.
     */
    public EditText fromDateInput, toDateInput, numberInput;
    public ListView historyList;
    /**
     * The shimmer and the list swap places: onCreate shows the shimmer and hides the list before
     * the first request, and onResponse reverses that.
     */
    public ShimmerFrameLayout loadingShimmer;
    /**
     * Set as the list's empty view, so it appears in place of the list whenever the adapter has no
     * rows, including after a rejected or unparsable response.
     */
    public RelativeLayout emptyStateLayout;

    @Override
    public final boolean onNavigateUpCompat() {
        // The toolbar up arrow acts like the back key before the base class reports its result.
        onBackPressed();
        return super.onNavigateUpCompat();
    }

    /**
     * With a null requestId the request sends the number field and the date range; otherwise it
     * sends only recharge_id, so the two modes never mix parameters. The session token is sent as
     * id in both modes, and isFiltered is passed unchanged to ApiRequestTask.
     */
    public final void loadHistory(String requestId, boolean isFiltered) {
        HashMap<String, String> params = new HashMap<>();

        params.put("id", AppUtils.encryptAes(AppUtils.sessionToken));

        String fromString, toString;
        if (requestId == null) {
            // FormUtils.putField adds the number field under the key number; the id branch below
            // never sends it.
            FormUtils.putField(numberInput, params, "number");

            // Starts empty, so an empty field, or text that fails to parse, sends an empty
            // from_date instead of stopping the request.
            fromString = "";
            if (!FormUtils.isEmpty(fromDateInput, "")) {
                try {
                    // Converts the displayed dd/MM/yyyy text to the yyyy-MM-dd form sent to the
                    // server, so 07/04/YYYY becomes YYYY-04-07. A ParseException is only logged,
                    // and the value stays empty.
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                    fromString = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Uses the same conversion as from_date, with the same empty fallback.
            toString = "";
            if (!FormUtils.isEmpty(toDateInput, "")) {
                try {
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
                    toString = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Both dates are always sent in this mode, possibly as encrypted empty strings.
            params.put("from_date", AppUtils.encryptAes(fromString));
            params.put("to_date", AppUtils.encryptAes(toString));
        } else {
            // Looks up a single id, as requested through the recharge_id intent extra in onCreate.
            params.put("recharge_id", AppUtils.encryptAes(requestId));
        }

        // The activity is passed both as context and as the ApiResponseListener whose onResponse
        // receives the reply.
        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.TRANSACTION_HISTORY, params, this, isFiltered);
        apiRequestTask.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558558);

        Objects.requireNonNull(getActionBarCompat()).setTitle(2132018155);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        getActionBarCompat().setBackgroundDefault();

        fromDateInput = findViewById(R.id.txt_from_date);
        toDateInput = findViewById(R.id.txt_to_date);
        numberInput = findViewById(R.id.txt_transaction_number);
        Button searchButton = findViewById(R.id.btn_filter);

        historyList = findViewById(R.id.lv_transaction_history);
        loadingShimmer = findViewById(R.id.cl_loading_shimmer);

        emptyStateLayout = findViewById(R.id.rl_no_data);

        Calendar calendar = Calendar.getInstance();
        // Both fields start as today's date in the dd/MM/yyyy format that loadHistory parses, so
        // the first unfiltered load covers today only.
        String todayString = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        fromDateInput.setText(todayString);
        toDateInput.setText(todayString);

        Intent intent = getIntent();
        // With a recharge_id extra the screen opens on that one transaction; without it, the
        // number field and today's date range are used. Both paths show the shimmer first and load
        // with isFiltered false, the value onResponse needs to build the list.
        if (intent.hasExtra("recharge_id")) {
            final String requestId = intent.getStringExtra("recharge_id");

            historyList.setVisibility(View.GONE);
            loadingShimmer.setVisibility(View.VISIBLE);

            loadHistory(requestId, false);
        } else {
            historyList.setVisibility(View.GONE);
            loadingShimmer.setVisibility(View.VISIBLE);

            loadHistory(null, false);
        }

        ViewUtils.setupClickable(searchButton);
    }

    /**
     * Opens a date picker for the from date, starting at the date in the field, or today when the
     * field is empty. The result goes to a DatePickerListener built with 0 here, where
     * onToDateClick passes 1.
     */
    public void onFromDateClick(View view) {
        Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(fromDateInput, "")) {
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                // If the text does not parse, the date returned by TextFormatUtils.parseFailed is
                // used instead.
                selectedDate = TextFormatUtils.parseFailed(e);
            }

            c.setTime(selectedDate);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so no adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 0), year, month, day);
        TextFormatUtils.configureDatePicker(dialog.getDatePicker(), dialog);
    }

    /**
     * Same steps as onFromDateClick, for the to date field.
     */
    public void onToDateClick(View view) {
        Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(toDateInput, "")) {
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                selectedDate = TextFormatUtils.parseFailed(e);
            }

            c.setTime(selectedDate);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 1), year, month, day);
        TextFormatUtils.configureDatePicker(dialog.getDatePicker(), dialog);
    }

    /**
     * Reloads from the current number and date fields, passing true for isFiltered.
     */
    public void onSearchClick(View view) {
        loadHistory(null, true);
    }

    @Override
    public final void onResponse(String response, boolean isFiltered) {
        // Only a reply flagged false builds the list; any other reply is ignored here.
        if (!isFiltered) {
            historyList.setVisibility(View.VISIBLE);

            // The list returned by hideShimmer collects the parsed rows and is later handed to the
            // adapter.
            ArrayList<TransactionData> transactions = TextFormatUtils.hideShimmer(loadingShimmer, View.GONE);

            try {
                JSONObject business = new JSONObject(response);

                // A status other than "1" shows the server's message and adds no rows.
                if (business.getString("status").equals("1")) {
                    JSONArray dataArray = business.getJSONArray("data");

                    // Rows are appended in the order of the data array. A JSONException on any
                    // entry, such as a missing required key, ends the loop. The rows already added
                    // are kept, and the adapter is still set below.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject transactionObject = dataArray.getJSONObject(i);

                        String operatorId = transactionObject.getString("operator_id");
                        String operatorName = transactionObject.getString("operator_name");
                        String number = transactionObject.getString("number");
                        String status = transactionObject.getString("status");
                        String paymentMode = transactionObject.getString("payment_mode");
                        String amountString = transactionObject.getString("recharge_amount");

                        BigDecimal amount;
                        try {
                            // An amount that is not a valid decimal becomes zero instead of
                            // failing the row.
                            amount = new BigDecimal(amountString);
                        } catch (Exception e) {
                            amount = BigDecimal.ZERO;
                        }

                        String transactionId = transactionObject.getString("txn_id");
                        String dateString = transactionObject.getString("recharge_date");
                        // Defaults to the current time, which is what is shown if recharge_date
                        // does not parse.
                        Date dateDate = new Date();
                        try {
                            dateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Shows the time on a 12-hour clock with a marker, so 14:05:09 becomes
                        // 02:05:09 followed by the locale's PM text.
                        String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateDate);
                        String operatorReference = transactionObject.getString("operator_reference");
                        transactionObject.getString("circle_id");
                        transactionObject.getString("circle_name");
                        String serviceName = transactionObject.getString("service");
                        String operatorMessage = transactionObject.getString("api_message");
                        String iconUrl = transactionObject.getString("icon");
                        String commission = transactionObject.getString("commission");
                        BigDecimal commissionDec;
                        try {
                            commissionDec = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionDec = BigDecimal.ZERO;
                        }

                        // These keys may be absent: text fields default to empty and the two
                        // amounts to 0.00. The optional slots are offset by one: the first holds
                        // customer_name, and the server's optional1 to optional4 fill slots two to
                        // five.
                        String optional1 = transactionObject.has("customer_name") ? transactionObject.getString("customer_name") : "";
                        String optional2 = transactionObject.has("optional1") ? transactionObject.getString("optional1") : "";
                        String optional3 = transactionObject.has("optional2") ? transactionObject.getString("optional2") : "";
                        String optional4 = transactionObject.has("optional3") ? transactionObject.getString("optional3") : "";
                        String optional5 = transactionObject.has("optional4") ? transactionObject.getString("optional4") : "";
                        String walletAmount = transactionObject.has("wallet_amount") ? transactionObject.getString("wallet_amount") : "0.00";
                        String netAmount = transactionObject.has("net_amount") ? transactionObject.getString("net_amount") : "0.00";
                        BigDecimal dec, dec2;
                        try {
                            dec = new BigDecimal(walletAmount);
                        } catch (Exception e) {
                            dec = BigDecimal.ZERO;
                        }

                        try {
                            dec2 = new BigDecimal(netAmount);
                        } catch (Exception e) {
                            dec2 = BigDecimal.ZERO;
                        }

                        // org.json returns the text "null" for a JSON null, so it is blanked here
                        // for display.
                        if (number.equals("null")) {
                            number = "";
                        }

                        // Each amount is shown as plain text without trailing zeros: 150.50
                        // becomes 150.5, and 100.00 becomes 100 rather than 1E+2. Any zero value,
                        // including the 0.00 defaults, becomes 0.
                        transactions.add(new TransactionData(operatorId, operatorName, number, status, amount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : amount.stripTrailingZeros().toPlainString(), transactionId,
                                formattedDate, operatorReference, serviceName, operatorMessage, iconUrl, optional1, optional2, optional3, optional4, optional5, commissionDec.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : commissionDec.stripTrailingZeros().toPlainString(), paymentMode, dec.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : dec.stripTrailingZeros().toPlainString(), dec2.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : dec2.stripTrailingZeros().toPlainString()));
                    }
                } else {
                    AppUtils.showToast(this, business.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter and empty view are set even after an error or rejected status, so the
            // shimmer gives way to either rows or the empty-state layout.
            RecordListAdapter adapter = new RecordListAdapter(this, transactions, false);

            historyList.setAdapter(adapter);
            historyList.setEmptyView(emptyStateLayout);
        }
    }

}

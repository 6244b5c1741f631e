/*
 * Shows one member's AEPS transactions between two dates, with their totals. onCreate fills both
 * date fields with today, reads the member from the intent and calls fetchReport. fetchReport
 * hides the list behind a shimmer and posts the encrypted member id and dates. The reply returns
 * to onResponse, which parses the rows, sums amount and commission, and binds the rows through
 * RowAdapter. The search button and the two date pickers let the user change the range and fetch
 * again.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalneren.R;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AEPS transactions of one downline member, opened from the member list of MemberTransactionHistory
 * (isAePsMemberTranReport) with the member as the "Details" extra. It lists memberAepsReportUrl
 * {id, from_date, to_date} for a date range (today by default); rows carry the AEPS history keys
 * (amount, status, icon, operator_name, sender, bank_name, account_number, txn_id, txn_date) and
 * the header sums the amounts and the commissions.
 */
public class MemberAepsReport extends BaseActivity implements ApiResponseListener {
    /**
     * Stays empty when the intent has no Details extra; fetchReport sends whatever it holds.
     */
    public String memberId = "";
    public EditText fromDateInput, toDateInput;
    public ListView reportList;
    public TextView totalAmountView, totalCreditView;
    public RelativeLayout emptyView;
    /**
     * Shown while a request is out; onResponse hides it again and reveals the list.
     */
    public ShimmerFrameLayout loadingLayout;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profit_report);

        fromDateInput = findViewById(R.id.from_date_input);
        toDateInput = findViewById(R.id.to_date_input);
        reportList = findViewById(R.id.report_list);
        totalAmountView = findViewById(R.id.total_amount_view);
        totalCreditView = findViewById(R.id.total_credit_view);
        emptyView = findViewById(R.id.empty_view_layout);
        loadingLayout = findViewById(R.id.shimmer_loading);

        getActionBarHelper().setTitle(R.string.aeps);
        getActionBarHelper().setHomeAsUpEnabled(true);

        // Both fields start at today in dd/MM/yyyy, so the first fetch covers a single day.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        fromDateInput.setText(today);
        toDateInput.setText(today);

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            // The extra must be a HistoryItem; its names and display id replace the AEPS title set
            // just above.
            HistoryItem member = (HistoryItem) intent.getSerializableExtra("Details");
            getActionBarHelper().setTitle(member.firstName + " " + member.lastName + " (" + member.displayId + ")");
            memberId = member.id;
        }
        // Runs after memberId is set, so the first request already carries the member.
        fetchReport();
    }

    /**
     * Hides the list and shows the shimmer, then sends memberId and the two date fields to
     * memberAepsReportUrl, each passed through AppUtils.encryptAes. The dates are first converted
     * by Pay2NewDMTTransactionHistory.toServerDate. This activity is the listener, so the reply
     * lands in onResponse.
     */
    public final void fetchReport() {
        reportList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encryptAes(memberId));
        params.put("from_date", AppUtils.encryptAes(Pay2NewDMTTransactionHistory.toServerDate(fromDateInput)));
        params.put("to_date", AppUtils.encryptAes(Pay2NewDMTTransactionHistory.toServerDate(toDateInput)));
        new ApiRequestTask(this, this, ApiUrls.memberAepsReportUrl, params, this, false).execute();
    }

    public void onFromDateClick(View view) {
        // The picker writes the chosen date into fromDateInput; nothing is fetched until search is
        // pressed.
        ClickListener.showDatePicker(this, fromDateInput);
    }

    public void onToDateClick(View view) {
        ClickListener.showDatePicker(this, toDateInput);
    }

    public void onSearchClick(View view) {
        // Fetches again with whatever the two date fields hold now.
        fetchReport();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // On an error reply nothing below runs, so the list, totals and shimmer keep their current
        // state.
        if (isError) return;
        reportList.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        ArrayList<JSONObject> rows = new ArrayList<>();
        BigDecimal totalAmount = BigDecimal.ZERO, totalCommission = BigDecimal.ZERO;
        // Rows and totals grow together. If parsing throws midway, the screen still shows the rows
        // read so far with their matching sums.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    rows.add(row);
                    totalAmount = totalAmount.add(decimal(row.optString("amount")));
                    totalCommission = totalCommission.add(decimal(row.optString("commission")));
                }
            } else {
                // A status other than 1 shows the server message and leaves rows empty, so both
                // totals read 0.00 and the empty view appears.
                AppUtils.showToast(this, jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Totals are rounded half up to two places; for example, 10.005 shows as ₹ 10.01 and zero
        // shows as ₹ 0.00.
        totalAmountView.setText("₹ " + totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        totalCreditView.setText("₹ " + totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
        reportList.setAdapter(new RowAdapter(rows));
        // Set after the adapter; the list swaps to emptyView whenever the adapter has no rows.
        reportList.setEmptyView(emptyView);
    }

    /**
     * Turns a JSON text into a BigDecimal for summing. A missing or malformed value such as 12,5
     * throws inside and counts as zero, so one bad row does not break the totals.
     */
    public static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /** Draws a row on the AEPS history row layout (dth_item_group). */
    public final class RowAdapter extends ArrayAdapter<JSONObject> {
        public RowAdapter(ArrayList<JSONObject> rows) {
            super(MemberAepsReport.this, R.layout.dth_item_group, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View rowView = LayoutInflater.from(MemberAepsReport.this).inflate(R.layout.dth_item_group, null);
            JSONObject row = getItem(position);
            TextView amountLabel = rowView.findViewById(R.id.operator_amount_label);
            TextView statusLabel = rowView.findViewById(R.id.operator_status_label);
            ImageView icon = rowView.findViewById(R.id.operator_icon);
            TextView nameLabel = rowView.findViewById(R.id.operator_title_label);
            TextView senderLabel = rowView.findViewById(R.id.tv_sender_name);
            TextView bankLabel = rowView.findViewById(R.id.tv_bank_name);
            TextView accountLabel = rowView.findViewById(R.id.tv_account_number);
            TextView txnLabel = rowView.findViewById(R.id.operator_recharge_id_label);
            TextView dateLabel = rowView.findViewById(R.id.created_at_label);

            // Uses the same rounding as the header totals, so a row's figure matches its share of
            // the sum.
            amountLabel.setText(decimal(row.optString("amount")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            String status = row.optString("status");
            // Status codes: 1 is success in green, 2 is failure in red and 3 is pending in orange.
            // Codes 4 and 5 change only the text, and any other code leaves the layout's default
            // label.
            if (status.equals("1")) {
                statusLabel.setText(R.string.status_success);
                statusLabel.setTextColor(ContextUtils.getColor(MemberAepsReport.this, R.color.green));
            } else if (status.equals("2")) {
                statusLabel.setText(R.string.status_failure);
                statusLabel.setTextColor(ContextUtils.getColor(MemberAepsReport.this, android.R.color.holo_red_dark));
            } else if (status.equals("3")) {
                statusLabel.setText(R.string.status_pending);
                statusLabel.setTextColor(ContextUtils.getColor(MemberAepsReport.this, R.color.orange));
            } else if (status.equals("4")) {
                statusLabel.setText(R.string.status_request_in_process);
            } else if (status.equals("5")) {
                statusLabel.setText(R.string.status_refunded);
            }
            // The row's icon name is appended to operatorImageUrl to form the image address.
            AppUtils.loadImage(MemberAepsReport.this, icon, ApiUrls.operatorImageUrl + row.optString("icon"));
            nameLabel.setText(row.optString("operator_name"));
            senderLabel.setText(row.optString("sender"));
            bankLabel.setText(row.optString("bank_name"));
            accountLabel.setText(row.optString("account_number"));
            txnLabel.setText("Tx. ID " + row.optString("txn_id"));
            // Defaults to now, so a txn_date that fails to parse as yyyy-MM-dd HH:mm:ss shows the
            // current time instead.
            Date date = new Date();
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.optString("txn_date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Shown in 12-hour form with a marker; in an English locale, 13:05:09 becomes 01:05:09
            // PM.
            dateLabel.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            return rowView;
        }
    }
}

/*
 * Shows per-operator profit totals for a date range and an optional service. onCreate fills the
 * service spinner with an "All" entry plus HomeActivity.serviceStatus, sets both dates to today
 * and calls loadReport, which onSearchClick also calls. loadReport zeroes the totalAmount and
 * totalCommission fields and sends the filter to ApiUrls.PROFIT_REPORT; onResponse then adds each
 * row's amount and commission into those fields and hands raw string maps to RecordListAdapter.
 * Because the totals live in fields shared by the two methods, loadReport must run before each
 * response for the totals to cover only that request.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalneren.HomeActivity;
import com.zalneren.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.MenuEntry;
import unnamed.DatePickerListener;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.ServiceItem;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class OperatorwiseProfitReport extends BaseActivity implements ApiResponseListener {
    public EditText fromDateInput;

    /**
     * Running sums filled by onResponse; they are reset in the constructor and at the start of
     * each loadReport.
     */
    public BigDecimal totalAmount, totalCommission;
    public ListView operatorList;
    public RelativeLayout emptyStateLayout;
    public Spinner serviceSpinner;
    public Button searchButton;
    public EditText toDateInput;
    public TextView totalAmountView;
    public TextView totalCommissionView;

    /**
     * Starts both totals at zero, the same values loadReport sets before every request.
     */
    public OperatorwiseProfitReport() {
        totalAmount = BigDecimal.ZERO;
        totalCommission = BigDecimal.ZERO;
    }

    @Override // unnamed.BaseActivity
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    /**
     * The params hold only the date range and, when a specific service is chosen, service_id.
     */
    public final void loadReport() {
        totalAmount = BigDecimal.ZERO;
        totalCommission = BigDecimal.ZERO;
        HashMap<String, String> params = new HashMap<>();
        String strFromDate = "";
        // Text that is not valid dd/MM/yyyy leaves the date empty, the same as a blank field.
        if (!FormUtils.isEmpty(fromDateInput, "")) {
            SimpleDateFormat srcFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dstFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date;
            try {
                date = srcFormat.parse(fromDateInput.getText().toString().trim());
                strFromDate = dstFormat.format(date);
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
        String strToDate = "";
        if (!FormUtils.isEmpty(toDateInput, "")) {
            SimpleDateFormat srcFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dstFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date;
            try {
                date = srcFormat.parse(toDateInput.getText().toString().trim());
                strToDate = dstFormat.format(date);
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
        StringUtils.putDateRange(strFromDate, params, "from_date", strToDate, "to_date");
        // Position 0 is the "All" entry added in onCreate, so no service_id is sent for it; for
        // any other position, the selected ServiceItem's id is passed through encryptAes.
        int svcPosition = serviceSpinner.getSelectedItemPosition();
        if(svcPosition != 0) {
            ServiceItem svcItem = (ServiceItem)serviceSpinner.getSelectedItem();
            params.put("service_id", AppUtils.encryptAes(svcItem.id));
        }
        // The response comes back through onResponse, which adds into the totals just zeroed
        // above.
        new ApiRequestTask(this, this, ApiUrls.PROFIT_REPORT, params, this, true).execute();
    }

    @Override // unnamed.BaseActivity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operatorwise_profit_report);

        getSupportActionBar().setTitle(R.string.screenTitle_operatorwise_profit);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        totalAmountView = findViewById(R.id.totalAmountView);
        totalCommissionView = findViewById(R.id.totalCommissionView);
        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        searchButton = findViewById(R.id.searchButton);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        operatorList = findViewById(R.id.operatorList);
        serviceSpinner = findViewById(R.id.serviceSpinner);
        // Both dates start at today, so the first load requests a range from today to today.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // Spinner index i+1 matches serviceStatus index i because "All" sits at index 0; if
        // serviceStatus is empty, only "All" is offered.
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        serviceItems.add(new ServiceItem("0", "All"));
        for (int i=0;i<HomeActivity.serviceStatus.size();i++) {
            MenuEntry menuEntry = HomeActivity.serviceStatus.get(i);
            ServiceItem item = new ServiceItem(menuEntry.id, menuEntry.name);
            serviceItems.add(item);
        }
        // ArrayAdapter shows each ServiceItem through its toString.
        ArrayAdapter adp = new ArrayAdapter(this, android.R.layout.simple_spinner_item, serviceItems);
        serviceSpinner.setAdapter(adp);

        operatorList.setEmptyView(emptyStateLayout);

        ViewUtils.bindDateInputs(fromDateInput, toDateInput, searchButton);

        // Runs after the views, spinner adapter and default dates are set, because loadReport
        // reads all of them.
        loadReport();
    }

    public void onFromDateClick(View v) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(fromDateInput, "")) {
            Date d1;
            try{
                d1 = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            }catch(ParseException e){
                d1 = DateUtils.fromParseError(e);
            }
            c.setTime(d1);
        }

        // Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Apart from the field it reads, this method differs from onToDateClick only in passing 0
        // here rather than 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(OperatorwiseProfitReport.this, new DatePickerListener(this, 0),
                mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        DateUtils.configureDatePicker(datePicker, datePickerDialog);
    }

    /**
     * Reruns loadReport, which resets the totals before sending the new request.
     */
    public void onSearchClick(View v) {
        loadReport();
    }

    public void onToDateClick(View v) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(toDateInput, "")) {
            Date d1;
            try{
                d1 = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            }catch(ParseException e){
                d1 = DateUtils.fromParseError(e);
            }
            c.setTime(d1);
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(OperatorwiseProfitReport.this, new DatePickerListener(this, 1),
                mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        DateUtils.configureDatePicker(datePicker, datePickerDialog);
    }

    @Override
    public final void onResponse(String response, boolean isNext) {
        if (!isNext) {
            // This local list shadows the operatorList field, so the ListView is reached as
            // this.operatorList below.
            ArrayList<HashMap<String, String>> operatorList = new ArrayList<>();
            try {
                JSONObject root = new JSONObject(response);
                String strStatus = root.getString("status");
                // A status other than "1" shows the message as a toast and leaves the list empty.
                if (!strStatus.equals("1")) {
                    String strMessage = root.getString("message");
                    AppUtils.showToast(this, strMessage);
                } else {
                    JSONArray resultSet = root.getJSONArray("data");
                    for (int i = 0; i < resultSet.length(); i += 1) {
                        JSONObject obj = resultSet.getJSONObject(i);

                        String operatorID = obj.getString("operator_id");
                        String operatorName = obj.getString("operator_name");
                        String icon = obj.getString("icon");
                        String rechargeAmount = obj.getString("amount");
                        String rechargeCount = obj.getString("recharge_count");
                        String commission = obj.getString("commission");

                        // An unparsable amount or commission adds zero to the totals, while the
                        // record keeps the original string for display.
                        BigDecimal rcAmount;
                        try {
                            rcAmount = new BigDecimal(rechargeAmount);
                        } catch (Exception e) {
                            rcAmount = BigDecimal.ZERO;
                        }

                        BigDecimal commissionAmount;
                        try {
                            commissionAmount = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionAmount = BigDecimal.ZERO;
                        }

                        // The sums are unrounded; rounding to two places is requested only when
                        // they are written to the views.
                        totalAmount = totalAmount.add(rcAmount);
                        totalCommission = totalCommission.add(commissionAmount);

                        // The record keys mirror the JSON field names, and the values are the raw
                        // strings.
                        HashMap<String, String> record = new HashMap<>();
                        record.put("operator_id", operatorID);
                        record.put("operator_name", operatorName);
                        record.put("icon", icon);
                        record.put("amount", rechargeAmount);
                        record.put("recharge_count", rechargeCount);
                        record.put("commission", commission);
                        operatorList.add(record);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecordListAdapter adapter = new RecordListAdapter(OperatorwiseProfitReport.this, OperatorwiseProfitReport.this, operatorList);
            this.operatorList.setAdapter(adapter);
            this.operatorList.setEmptyView(emptyStateLayout);

            // Each total is passed with scale 2 and HALF_UP and the view to write into; this runs
            // even after an error status, which shows zero totals.
            DateUtils.formatAmountInto(totalAmount, 2, RoundingMode.HALF_UP, totalAmountView);
            DateUtils.formatAmountInto(totalCommission, 2, RoundingMode.HALF_UP, totalCommissionView);
        }
    }
}

/*
 * Lets the user pick an operator from a grid, enter a mobile number, and look up the linked
 * customer details, which appear in a dialog that back presses and outside touches cannot dismiss.
 * onCreate requests the operator list, and onProceedClick validates the input and requests
 * customer info. Both replies arrive in onResponse, which uses the state field to tell them apart:
 * the operator reply fills the grid adapter, and the customer reply builds the dialog. The
 * adapter's selectedPosition is the shared record of the chosen operator, read both by
 * onProceedClick and by the dialog code.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillDialogClickListener;
import unnamed.BitmapEntry;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.RowClickListener;
import unnamed.FormUtils;
import unnamed.OperatorAdapter;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class MobileToDTHID extends BaseActivity implements ApiResponseListener {
    public GridView operatorGrid;
    public EditText mobileInput;
    public Button proceedButton;

    /**
     * It is set to stateOperators before the operator request and to stateBill before the
     * customer-info request. onResponse branches on it, and the starting value 0 matches neither
     * branch.
     */
    public Integer state = 0;
    public final Integer stateOperators = 1;
    public final Integer stateBill = 2;

    /**
     * Taken from the service_id extra when present, and sent through AppUtils.encryptAes with the
     * operator list request.
     */
    public String serviceId = "";

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558490);

        getTitleBar().setTitle(2132017696);
        getTitleBar().showHomeIcon();
        getTitleBar().setHomeAsUpEnabled(true);
        operatorGrid = (GridView) findViewById(2131362272);
        mobileInput = (EditText) findViewById(2131363209);
        proceedButton = (Button) findViewById(2131361983);

        Intent intent = getIntent();
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        // Must be set before start so that the reply fills the operator grid.
        state = stateOperators;
        HashMap map = new HashMap();
        map.put("service_id", AppUtils.encryptAes(serviceId));
        ApiRequestTask task = new ApiRequestTask(MobileToDTHID.this, MobileToDTHID.this, ApiUrls.operators, map, MobileToDTHID.this, true);
        task.start();

        ViewUtils.setupViews(proceedButton);
    }

    public void onProceedClick(View v) {
        // Checks run in order and only the first failure is reported. The order is: no adapter or
        // no selected operator (selectedPosition -1), then an empty number, then a trimmed number
        // that is not exactly 10 characters or fails AppUtils.isValidMobileNumber. A 9-digit
        // number, for example, fails on length before validation is tried.
        Boolean goAhead = false;
        OperatorAdapter adapter = (OperatorAdapter) operatorGrid.getAdapter();
        int operatorPosition = (adapter != null ? adapter.selectedPosition : -1);
        if (operatorPosition < 0) {
            goAhead = false;
            AppUtils.showToast(MobileToDTHID.this, getResources().getString(2132017942));
        }
        else if (FormUtils.textEquals(mobileInput, "")) {
            goAhead = false;
            mobileInput.setError(getResources().getString(2132017907));
            mobileInput.requestFocus();
        }
        else if (mobileInput.getText().toString().trim().length() != 10 || !AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim())) {
            goAhead = false;
            mobileInput.setError(getResources().getString(2132017928));
            mobileInput.requestFocus();
        }
        else {
            goAhead = true;
        }

        if (goAhead) {
            // The adapter cannot be null here, because goAhead is true only when a selected
            // position was found.
            adapter = (OperatorAdapter) operatorGrid.getAdapter();
            operatorPosition = adapter.selectedPosition;
            BitmapEntry operatorEntry = (BitmapEntry) adapter.getItem(operatorPosition);

            HashMap map = new HashMap();
            map.put("operator_id", AppUtils.encryptAes(operatorEntry.id));
            // operator_id comes from the selected BitmapEntry's id, and FormUtils.putText adds the
            // entered number under "number".
            FormUtils.putText(mobileInput, map, "number");

            // Must be set before start so that the reply builds the customer dialog.
            state = stateBill;
            ApiRequestTask task = new ApiRequestTask(MobileToDTHID.this, MobileToDTHID.this, ApiUrls.customerInfo, map, MobileToDTHID.this, true);
            task.start();
        }
    }

    @Override
    public final void onResponse(String result, boolean hasError) {
        if (!hasError) {
            JSONObject json;
            if (state.compareTo(stateOperators) == 0) {
                // An adapter is installed even when status is not "1" or parsing fails. The grid
                // then becomes empty, and selection resets to -1.
                ArrayList operatorList = new ArrayList();

                try {
                    json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        JSONArray dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject item = dataArray.getJSONObject(i);
                            String id = item.getString("operator_id");
                            String name = item.getString("operator_name");
                            String url = item.getString("icon");
                            BitmapEntry entry = new BitmapEntry(id, name, url, null);
                            operatorList.add(entry);
                        }
                    }
                    else {
                        AppUtils.showToast(MobileToDTHID.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OperatorAdapter operatorAdapter = new OperatorAdapter(this, 2131558742, operatorList);
                // The fields are set again after construction. selectedPosition -1 means no
                // operator is chosen, which onProceedClick rejects.
                operatorAdapter.selectedPosition = -1;
                operatorAdapter.context = this;
                operatorAdapter.layoutResourceId = 2131558742;
                operatorAdapter.items = operatorList;
                operatorGrid.setAdapter(operatorAdapter);
            }
            else if (state.compareTo(stateBill) == 0) {
                try {
                    json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        DialogBuilder builder = new DialogBuilder(this);
                        View billView = LayoutInflater.from(MobileToDTHID.this).inflate(2131558687, null);
                        ImageView operatorImage = (ImageView) billView.findViewById(2131362348);
                        TextView titleView = (TextView) billView.findViewById(2131363013),
                                customerId = (TextView) billView.findViewById(2131362948);
                        final AppCompatButton cancelButton = billView.findViewById(2131361979),
                                confirmBillFetchButton = billView.findViewById(2131361983);
                        LinearLayout rows = (LinearLayout) billView.findViewById(2131361943);

                        // The dialog shows whichever operator is still selected in the grid when
                        // the reply arrives.
                        OperatorAdapter adapter = (OperatorAdapter) operatorGrid.getAdapter();
                        int operatorPosition = adapter.selectedPosition;
                        final BitmapEntry operatorEntry = (BitmapEntry) adapter.getItem(operatorPosition);
                        titleView.setText(operatorEntry.name);
                        AppUtils.loadImage(this, operatorImage, ApiUrls.iconBase + operatorEntry.icon);

                        String key, title, value;
                        // Delete all views in the
                        // layout
                        rows.removeAllViews();

                        // Every key of data becomes a row except customer_id, whose value goes
                        // into the dedicated customerId view.
                        JSONObject billObj = json.getJSONObject("data");
                        Iterator<String> iter = billObj.keys();
                        View bR;
                        TextView titleTextView, valueTextView;
                        while (iter.hasNext()) {
                            key = (String) iter.next();
                            value = billObj.getString(key);

                            if (key.equalsIgnoreCase("customer_id")) {
                                customerId.setText(value);
                                continue;
                            }

                            // Turn a key like "due_date" into the title "Due Date"
                            String[] words;
                            if (key.contains("_")) {
                                words = key.split("_");
                            } else {
                                words = new String[]{key};
                            }
                            StringBuilder ret = new StringBuilder();
                            for (String word : words) {
                                if (ret.length() > 0) {
                                    ret.append(" ");
                                }
                                ret.append(word.substring(0, 1).toUpperCase());
                                ret.append(word.substring(1));
                            }
                            title = ret.toString();

                            // Values longer than 50 characters use one row layout and shorter ones
                            // use another. For example, a 51-character address gets the first
                            // layout and a 10-character amount gets the second.
                            if (value.length() > 50) {
                                bR = LayoutInflater.from(MobileToDTHID.this).inflate(2131558587, null);
                            } else {
                                bR = LayoutInflater.from(MobileToDTHID.this).inflate(2131558588, null);
                            }
                            titleTextView = (TextView) bR.findViewById(2131362985);
                            valueTextView = (TextView) bR.findViewById(2131363135);
                            titleTextView.setText(title);
                            valueTextView.setText(value);
                            rows.addView(bR);
                        }

                        // With cancelable false, back presses and outside touches do not dismiss
                        // the dialog. The listeners set below on the cancel button, customerId and
                        // confirm button act on it.
                        final DialogParams p = (DialogParams) builder.params;
                        p.view = billView;
                        p.cancelable = false;
                        AlertDialog bSheetDialog = builder.create();
                        bSheetDialog.show();

                        // Listeners are attached after show. The two BillDialogClickListener
                        // instances share the dialog, the customerId view and the operator entry,
                        // and differ only in mode: 0 for the customer id and 1 for confirm.
                        cancelButton.setOnClickListener(new RowClickListener(11, this, bSheetDialog));
                        customerId.setOnClickListener(new BillDialogClickListener(this, bSheetDialog, customerId, operatorEntry, 0));
                        confirmBillFetchButton.setOnClickListener(new BillDialogClickListener(this, bSheetDialog, customerId, operatorEntry, 1));
                        ViewUtils.setupViews(cancelButton, customerId, confirmBillFetchButton);
                    }
                    else {
                        AppUtils.showToast(MobileToDTHID.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    // Any failure while building the dialog, including a missing data object, is
                    // printed and reported with a generic toast.
                    e.printStackTrace();
                    AppUtils.showToast(MobileToDTHID.this, "Unable to show customer details");
                }
            }
        }
    }

}

/*
 * Raises a complaint against a transaction in three server round trips driven by currentState.
 * onCreate loads the complaint types (stateLoadComments) into the type picker. onSubmitClick
 * validates the form and sends the transaction id (stateSubmit). When that reply has status "1",
 * onResponse sends the complaint text with the id (stateComplaintNo), and the complaint number
 * from the last reply is shown in a dialog. Each request must set currentState before execute,
 * because onResponse chooses its branch from that field alone.
 */
package com.zalneren.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ComplaintComment;
import unnamed.DateUtils;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.RowClickListener;
import unnamed.ItemClickHandler;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class Dispute extends BaseActivity implements ApiResponseListener {
    public TextInputEditText transactionIdInput;
    public AutoCompleteTextView complaintTypeView;
    public TextView complaintTextView;
    public Button submitButton;

    /**
     * The value 0 matches no branch. onCreate moves it to stateLoadComments before the first
     * request goes out.
     */
    public Integer currentState = 0;
    public final Integer
            stateComplaintNo = 1,
            stateSubmit = 2,
            stateLoadComments = 3;

    /**
     * When true, both the transaction request and the complaint request carry dispute_type "2".
     */
    public Boolean isDmt = false;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispute);

        actionBar().setTitle(R.string.raise_complaint_label);
        actionBar().setHomeEnabled(true);
        actionBar().showNavigation();

        transactionIdInput = findViewById(R.id.complaintTID);
        complaintTypeView = findViewById(R.id.complaintTypeEdTxt);
        submitButton = findViewById(R.id.submitBtn);
        complaintTextView = findViewById(R.id.complaintTextView);
        Intent intent = getIntent();
        // A transaction id passed in by the caller is filled in and disabled, so it cannot be
        // edited.
        if (intent.hasExtra("TransactionID")) {
            String transactionId = intent.getStringExtra("TransactionID");
            transactionIdInput.setText(transactionId);
            transactionIdInput.setEnabled(false);
        }
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        ViewUtils.setupView(submitButton);
        currentState = stateLoadComments;
        String url = ApiUrls.A0;
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequestTask(this, this, url, hashMap, this, true).execute();
    }

    public final void showComplaintDialog(String title, String message){
        final DialogBuilder dialogBuilder = new DialogBuilder(Dispute.this);
        final DialogParams dialogParams = (DialogParams) dialogBuilder.c;
        dialogParams.m = false;
        // The custom layout supplies the title, the complaint number and the OK button shown in
        // the dialog.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.complaint_id_alert, null);

        final TextView titleView = dialogView.findViewById(R.id.complaintTitle);
        final TextView messageView = dialogView.findViewById(R.id.complaintId);
        final AppCompatButton okButton = dialogView.findViewById(R.id.okBtn);
        titleView.setText(title);
        messageView.setText(message);

        dialogParams.r = dialogView;

        final Dialog alert = dialogBuilder.c();
        // A failure to show the dialog is only logged. The OK listener is still attached
        // afterwards.
        try{
            alert.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The listener is added after show, which still works because it only handles later
        // clicks.
        okButton.setOnClickListener(new RowClickListener(4, this, alert));
        ViewUtils.setupView(okButton);
    }

    @Override
    public final void onResponse(String response, boolean isExpired){
        if(!isExpired){
            // Last step: the server's message becomes the dialog title and complaint_no becomes
            // its body.
            if(currentState.compareTo(stateComplaintNo) == 0){
                try{
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if(status.equals("1")){
                        String complaintId = object.getString("complaint_no");
                        showComplaintDialog(message, complaintId);
                    }
                    else{
                        AppUtils.showToast(this, message);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(currentState.compareTo(stateSubmit) == 0){
                try{
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if(status.equals("1")){
                        String url = ApiUrls.O;
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("complaint", AppUtils.encryptAes(complaintTextView.getText().toString().trim()));
                        hashMap.put("txn_id", AppUtils.encryptAes(transactionIdInput.getText().toString().trim()));
                        if(isDmt){
                            hashMap.put("dispute_type", AppUtils.encryptAes("2"));
                        }

                        // Switched before execute so that the next reply is read as the complaint
                        // number.
                        currentState = stateComplaintNo;
                        new ApiRequestTask(this, this, url, hashMap, this, true).execute();
                    }
                    else{
                        String message = object.getString("message");
                        AppUtils.showToast(this, message);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(currentState.compareTo(stateLoadComments) == 0){
                // The list is created before the try, so a failure status or a parse error still
                // installs an empty adapter and the picker listeners.
                ArrayList list = new ArrayList();
                try{
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if(status.equals("1")){
                        JSONArray jsonArray = object.getJSONArray("data");
                        for ( int loop = 0; loop< jsonArray.length(); loop++){
                            JSONObject data = jsonArray.getJSONObject(loop);
                            String id = data.getString("id");
                            String comment = data.getString("comment");
                            ComplaintComment newItem = new ComplaintComment();
                            newItem.id = id;
                            newItem.text = comment;
                            list.add(newItem);
                        }
                    }
                    else{
                        String message = object.getString("message");
                        AppUtils.showToast(this, message);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // ArrayAdapter shows each ComplaintComment by its toString() value.
                ArrayAdapter customArrayAdapter = new ArrayAdapter(this, R.layout.spinner_list, R.id.spinTxt, list);
                complaintTypeView.setAdapter(customArrayAdapter);
                complaintTypeView.setOnClickListener(new ClickListener(this, 6));
                complaintTypeView.setOnItemClickListener(new ItemClickHandler(this, 2));
            }
        }
    }

    public void onSubmitClick(View view) {
        Boolean isValid;
        // Validation stops at the first failure: a blank transaction id gets a field error, and a
        // blank complaint text gets a toast.
        if(DateUtils.isEmptyField(transactionIdInput, "")){
            isValid = false;
            transactionIdInput.setError(getResources().getString(R.string.complaint_tid_error));
            transactionIdInput.requestFocus();
        }
        else if(StringUtils.isTextEqual(complaintTextView, "")){
            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.type_complaint_error));
        }
        else{
            isValid = true;
        }
        if(isValid){
            // This first request carries only the transaction id, plus dispute_type when isDmt is
            // set. The complaint text is sent later, from onResponse.
            String url = ApiUrls.N;
            HashMap<String, String> hashMap = new HashMap<>();
            DateUtils.putField(transactionIdInput, hashMap, "txn_id");
            if(isDmt) {
                hashMap.put("dispute_type", AppUtils.encryptAes("2"));
            }

            // Set before execute so that the reply reaches the second-step branch of onResponse.
            currentState = stateSubmit;
            new ApiRequestTask(this, this, url, hashMap, this, true).execute();
        }
    }
}

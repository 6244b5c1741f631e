/*
 * Takes a settlement amount, asks the user to confirm it and posts a settlement transfer. The
 * SettlementType extra sets the screen title and is sent, encrypted, as transfer_type.
 * onTransferClick validates the amount and shows the confirmation dialog. The request itself is
 * sent only from onActivityResult, when a result for request code 9874 comes back OK with a true
 * Status extra. onResponse shows the server message and closes the screen on success.
 */
package com.zalneren.banking.aeps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalneren.R;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ActionDispatcher;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AlertDialogBuilder;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.NegativeTransferListener;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class SettlementTransfer extends BaseActivity implements ApiResponseListener {

    /**
     * Defaults to 0 when the extra is missing. A value of 1 shows the AEPS title and any other
     * value shows the DMT title.
     */
    public Integer settlementType = 0;
    public EditText amountInput;
    public Button transferButton;

    @Override
    public final boolean handleBackPressed() {
        onBackPressed();
        return super.handleBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is skipped, so no request is sent without an explicit true Status.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK && data!=null) {
            if (data.getBooleanExtra("Status",false))
            {
                HashMap<String, String> dataMap = new HashMap<>();
                // The amount is read again from the input when the result arrives, not when the
                // button was tapped.
                FormUtils.putEditText(amountInput, dataMap,"amount");
                dataMap.put("transfer_type", AppUtils.encryptAes(settlementType.toString()));
                new ApiRequestTask(this, this, ApiUrls.settlementTransfer, dataMap,this,true).start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transfer);

        getToolbarHelper().setTitle(R.string.title_aeps_settlement);
        getToolbarHelper().setHomeButtonEnabled(true);
        getToolbarHelper().applyToolbarStyle();

        amountInput = (EditText)findViewById(R.id.amountInput);
        transferButton = (Button)findViewById(R.id.Transfer);

        Intent intent = getIntent();
        // Without the extra, the type stays 0 and the AEPS title set above is kept.
        if(intent.hasExtra("SettlementType"))
        {
            settlementType = intent.getIntExtra("SettlementType",0);
            if(settlementType.compareTo(1) == 0)
            {
                getToolbarHelper().setTitle(R.string.title_aeps_settlement);
            }
            else
            {
                getToolbarHelper().setTitle(R.string.DMT_Settlement);
            }
        }
        ViewUtils.applyDefaults(transferButton);
    }

    public void onTransferClick(View view)
    {
        BigDecimal amt=BigDecimal.ZERO;
        try {
            amt=new BigDecimal(amountInput.getText().toString().trim());
        }catch (Exception ex){}
        Boolean validation=true;
        // compareTo(...) < 1 rejects zero and negatives. Text that does not parse stays zero, so
        // "abc", "0.00" and "-5" all show the error, while "10" reaches the dialog.
        if (amt.compareTo(BigDecimal.ZERO)<1) {
            validation=false;
            amountInput.setError(getResources().getString(R.string.invalid_amount));
            amountInput.requestFocus();
        }
        if (validation) {

            AlertDialogBuilder dialog = new AlertDialogBuilder((Object) this);
            // Reuses the toolbar title, so the dialog names whichever settlement type the screen
            // was opened for.
            dialog.setTitle(getToolbarHelper().getTitleText().toString());
            dialog.setMessage(getResources().getString(R.string.aeps_settlement_confirm_message));
            dialog.setPositiveButton(getResources().getString(R.string.action_proceed), R.drawable.ic_thumb, new ActionDispatcher(this, 28));
            dialog.setNegativeButton(getResources().getString(R.string.action_cancel), R.drawable.ic_close, new NegativeTransferListener(17));
            dialog.create().show();
        }
    }

    @Override
    public final void onResponse(String response, boolean apiError) {
        // API errors are ignored silently and the screen stays open.
        if (!apiError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                // Only a status of "1" closes the screen. Any other status shows its message and
                // keeps the form open for another attempt.
                if (status.equals("1")) {
                    AppUtils.showToast(this, message);
                    finish();
                }
                else AppUtils.showToast(this, message);
            }
            catch (Exception ex){ex.printStackTrace(); AppUtils.showToast(this, "Settlement status unknown. Check Transaction history before trying again."); finish();}
        }
    }
}

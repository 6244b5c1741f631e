/*
 * Sends four clicks of the AEPS screen to the activity, and handles the reply to one request
 * itself. Kinds 0, 1 and 3 act only on the activity. Kind 1 passes the activity as the response
 * listener, while kind 2 passes this object, so onResponse here only ever receives the instruction
 * reply.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewSelectBank;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Toolbar and bank-field clicks of Pay2NewAEPSActivity: 0 back, 1 reloads the bank list, 2 shows
 * the AEPS instructions (aepsInstructionUrl, data.instruction), 3 opens the bank picker with the
 * loaded list (request 3333, which returns the "Bank" extra).
 */
public final class PayClickListener implements View.OnClickListener, ApiResponseListener {
    public final Pay2NewAEPSActivity activity;
    public final int kind;

    public PayClickListener(Pay2NewAEPSActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // requestType is set before the request, so the activity's own response handler
                // can tell that the reply is the bank list.
                activity.requestType = activity.REQUEST_BANK_LIST;
                new ApiRequestTask(activity, activity, ApiUrls.aepsBankList, new HashMap<String, String>(), activity, true).execute();
                return;
            case 2:
                new ApiRequestTask(activity, activity, ApiUrls.aepsInstructionUrl, new HashMap<String, String>(), this, true).execute();
                return;
            default:
                Intent intent = new Intent(activity, Pay2NewSelectBank.class);
                // The list is passed as currently loaded; kind 1 reloads it.
                intent.putExtra("BankList", activity.bankList);
                activity.startActivityForResult(intent, 3333);
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are dropped without a message. A status other than "1" shows the server's
        // message. A missing key or malformed JSON is caught and only logged.
        if (isError) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                // The instruction text is HTML, so it is converted with fromHtmlCompat before it
                // is shown in the dialog.
                String instruction = jsonObject.getJSONObject("data").getString("instruction");
                new AlertDialog.Builder(activity)
                        .setMessage(AppUtils.fromHtmlCompat(instruction))
                        .setPositiveButton(android.R.string.ok, new DialogDismissListener())
                        .show();
            } else {
                AppUtils.showToast(activity, jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

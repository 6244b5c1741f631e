package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.banking.aeps.pay2new.AEPSLogin2FA;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.home.HeavyRefresh;
import com.zalneren.home.Service;
import com.zalneren.home.SelectBillingUnit;
import com.zalneren.home.SelectDTHBoxPackage;
import com.zalneren.home.SelectOTTPlan;
import com.zalneren.home.SelectSetTopBox;
import com.zalneren.home.SelectVIPNumber;
import com.zalneren.reports.TransactionHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One click listener for several screens; kind picks the branch and what target, first and
 * second are:
 * <ul>
 * <li>0: OK of the push-notification dialog (target the Application, first the dialog): dismiss.</li>
 * <li>1: the cancel button of a BankDetails row (adapter, BankListItem, status label).</li>
 * <li>3: close of HeavyRefresh's result dialog (screen, dialog, reply status): dismiss, and the
 * screen closes when the refresh went through (status "1").</li>
 * <li>4, 8: a recent-recharge row of MobilePrepaid / Service (screen, status, recharge id): opens
 * that recharge in TransactionHistory.</li>
 * <li>5: OK of Pay2NewAEPSActivity's error dialog (screen, dialog, forceLogout): dismiss; when the
 * bank asks for a new 2FA login, AEPSLogin2FA opens for result 9999.</li>
 * <li>6: an R-offer row of PlansActivity (adapter, price view, description view): returns Amount
 * and Description.</li>
 * <li>7: "Buy" on a VIP number (adapter, number view, amount view): returns Number and Amount.</li>
 * <li>9: a select field of the Service form (screen, ServiceField, its EditText): opens the
 * picker its extra_parameter names, or a list of the field's own data.</li>
 * </ul>
 */
public final class RechargeHistoryClickListener implements View.OnClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public RechargeHistoryClickListener(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) first).dismiss();
                return;
            case 1:
                // BankDetails is read-only and the tree holds no request for this button; the
                // row stays as it is.
                return;
            case 3: {
                HeavyRefresh heavyRefresh = (HeavyRefresh) target;
                ((Dialog) first).dismiss();
                if ("1".equals(second)) {
                    heavyRefresh.finish();
                }
                return;
            }
            case 4:
            case 8: {
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, TransactionHistory.class);
                intent.putExtra("recharge_id", (String) second);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Pay2NewAEPSActivity aeps = (Pay2NewAEPSActivity) target;
                ((Dialog) first).dismiss();
                if (Boolean.TRUE.equals(second)) {
                    Intent intent = new Intent(aeps, AEPSLogin2FA.class);
                    intent.putExtra("instant_pay_bank", aeps.selectedBank);
                    intent.putExtra("pkg", Pay2NewAEPSActivity.getRdServicePackage(aeps.deviceChips.getCheckedChipId()));
                    aeps.startActivityForResult(intent, 9999);
                }
                return;
            }
            case 6: {
                RecordListAdapter adapter = (RecordListAdapter) target;
                Activity plans = (Activity) adapter.host;
                Intent intent = new Intent(plans, Service.class);
                intent.putExtra("Amount", ((TextView) first).getText().toString().trim());
                intent.putExtra("Description", ((TextView) second).getText().toString().trim());
                plans.setResult(Activity.RESULT_OK, intent);
                plans.finish();
                return;
            }
            case 7: {
                RecordListAdapter adapter = (RecordListAdapter) target;
                SelectVIPNumber selectVIPNumber = (SelectVIPNumber) adapter.host;
                Intent intent = new Intent(selectVIPNumber, Service.class);
                intent.putExtra("Number", ((TextView) first).getText().toString().trim());
                intent.putExtra("Amount", ((TextView) second).getText().toString().trim());
                selectVIPNumber.setResult(Activity.RESULT_OK, intent);
                selectVIPNumber.finish();
                return;
            }
            default:
                openFieldPicker((Service) target, (ServiceField) first, (EditText) second);
        }
    }

    /**
     * The extra_parameter of a select field names its picker; the result comes back to Service's
     * onActivityResult under the request code shown.
     */
    public static void openFieldPicker(final Service service, ServiceField field, final EditText valueView) {
        String extraParameter = field.extraParameter;
        if (extraParameter.equals("1")) {
            // The circle list is loaded first; Service.setCircleList then opens SelectCircle (1654).
            new ApiRequestTask(service, service, ApiUrls.OPERATORS_URL, new HashMap<String, String>(), new RequestConfig(service, service, service), true).execute();
        } else if (extraParameter.equals("2")) {
            service.startActivityForResult(new Intent(service, SelectBillingUnit.class), 9999);
        } else if (extraParameter.equals("3")) {
            Intent intent = new Intent(service, SelectVIPNumber.class);
            intent.putExtra("ServiceStatus", service.serviceStatus);
            service.startActivityForResult(intent, 8888);
        } else if (extraParameter.equals("4")) {
            Intent intent = new Intent(service, SelectSetTopBox.class);
            intent.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
            service.startActivityForResult(intent, 7777);
        } else if (extraParameter.equals("5")) {
            Intent intent = new Intent(service, SelectDTHBoxPackage.class);
            intent.putExtra("PackageList", service.packageList);
            service.startActivityForResult(intent, 5555);
        } else if (extraParameter.equals("6")) {
            Intent intent = new Intent(service, SelectOTTPlan.class);
            intent.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
            service.startActivityForResult(intent, 1111);
        } else {
            // No picker: the choices are the field's own data, a JSON array of {"key","value"}
            // objects or of plain texts.
            final ArrayList<String> keys = new ArrayList<>();
            final ArrayList<String> values = new ArrayList<>();
            try {
                JSONArray options = new JSONArray(field.data);
                for (int i = 0; i < options.length(); i++) {
                    JSONObject option = options.optJSONObject(i);
                    if (option != null) {
                        keys.add(option.optString("key"));
                        values.add(option.optString("value"));
                    } else {
                        keys.add(options.getString(i));
                        values.add(options.getString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int index = service.serviceDetails.fields.indexOf(field);
            final TextView keyView = index > -1 ? (TextView) service.fieldContainer.getChildAt(index).findViewById(com.zalneren.R.id.float_edittext_key) : null;
            new AlertDialog.Builder(service)
                    .setTitle(field.paramName)
                    .setItems(values.toArray(new String[0]), (dialog, which) -> {
                        if (keyView != null) {
                            keyView.setText(keys.get(which));
                        }
                        valueView.setText(values.get(which));
                    })
                    .show();
        }
    }
}

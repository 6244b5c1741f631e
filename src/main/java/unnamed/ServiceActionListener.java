/*
 * Click handler shared by the buttons of a Service screen, where the action fixed at construction
 * picks what a click does. Several actions open another screen, some through
 * startActivityForResult so the reply returns to service under a request code. The plan actions
 * first validate the number, operator and circle fields, and action 6 validates the whole form and
 * sends it to the service endpoint. Every action reads and writes state held on service.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.home.DTHPlansActivity;
import com.zalneren.home.HeavyRefresh;
import com.zalneren.home.MobilePlansActivity;
import com.zalneren.home.MobileToDTHID;
import com.zalneren.home.PlanSheet;
import com.zalneren.home.PlansActivity;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectState;
import com.zalneren.home.Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class ServiceActionListener implements View.OnClickListener {
    public final int action;
    public final Service service;

    /**
     * The same Service instance backs every action; action values 0 to 6 each have their own
     * branch, and any other value opens HeavyRefresh.
     */
    public ServiceActionListener(Service service, int i) {
        this.action = i;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Service service = this.service;
        switch (i) {
            case 0:
                Intent intent = new Intent(service, MobileToDTHID.class);
                intent.putExtra("service_id", service.serviceStatus.serviceId);
                // The reply comes back to service under request code 6666.
                service.startActivityForResult(intent, 6666);
                return;
            case 1:
                Intent intent2 = new Intent(service, PlanSheet.class);
                intent2.putExtra("PlanImage", service.serviceDetails.planSheet);
                service.startActivity(intent2);
                return;
            case 2:
                // The form is cleared before the picker opens, so it stays cleared even if the
                // user backs out of the picker.
                service.resetForm();
                Intent intent3;
                // Service id 6 picks a state first, others pick an operator directly
                if (IdMatcher.matchesId(6, service.serviceStatus.serviceId)) {
                    intent3 = new Intent(service, SelectState.class);
                    intent3.putExtra("ServiceStatus", service.serviceStatus);
                    intent3.putExtra("changeOperator", true);
                } else {
                    intent3 = new Intent(service, SelectOperator.class);
                    intent3.putExtra("OperatorList", service.operators);
                }
                service.startActivityForResult(intent3, 9876);
                return;
            case 3:
                Service service2 = this.service;
                View childAt = null;
                EditText editText = null;
                int dateIndex = 0;
                // Linear search for the first field whose type is date; it ends with dateIndex at
                // that position, or at -1 when no field matches. Example: fields of types text,
                // date, text give 1.
                while (true) {
                    if (dateIndex >= service2.serviceDetails.fields.size()) {
                        dateIndex = -1;
                        break;
                    } else if (((ServiceField) service2.serviceDetails.fields.get(dateIndex)).field.equals("date")) {
                        break;
                    } else {
                        dateIndex++;
                    }
                }
                if (dateIndex > -1) {
                    // This assumes the child views of fieldContainer are in the same order as
                    // serviceDetails.fields.
                    childAt = service2.fieldContainer.getChildAt(dateIndex);
                    editText = (EditText) childAt.findViewById(R.id.float_edittext_value);
                }
                // Without a date field the click does nothing.
                if (editText != null) {
                    Calendar calendar = Calendar.getInstance();
                    // An empty field leaves the calendar at the current time. Otherwise the
                    // trimmed text is parsed as day/month/year, and if parsing fails the date
                    // comes from DateUtils.handleError instead.
                    if (!FormUtils.textEquals(editText, "")) {
                        Date date;
                        try {
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(editText.getText().toString().trim());
                        } catch (ParseException e) {
                            date = DateUtils.handleError(e);
                        }
                        calendar.setTime(date);
                    }
                    // Calendar gives the month zero-based, which is also what DatePickerDialog
                    // expects, so it is passed on unchanged.
                    int year = calendar.get(1);
                    int month = calendar.get(2);
                    int day = calendar.get(5);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(service2, new DatePickerListener(editText, 4), year, month, day);
                    DateUtils.showDialog(datePickerDialog.getDatePicker(), datePickerDialog);
                    return;
                }
                return;
            case 4:
                // Action 4 opens a plan list only after the operator, number and circle checks
                // pass, in that order, and stops at the first failure with a message or a field
                // error.
                int numberIndex = service.indexOfBackendName("number");
                View view2 = null;
                EditText editText2 = null;
                if (numberIndex > -1) {
                    View childAt2 = service.fieldContainer.getChildAt(numberIndex);
                    editText2 = (EditText) childAt2.findViewById(R.id.float_edittext_value);
                }
                if (editText2 != null) {
                    int circleIndex = service.indexOfExtraParameter("1");
                    // The circle id is the key text of the field for extra parameter 1; when the
                    // form has no such field, the default 25 is kept.
                    String circleId = "25";
                    if (circleIndex > -1) {
                        view2 = service.fieldContainer.getChildAt(circleIndex);
                        circleId = ((TextView) view2.findViewById(R.id.float_edittext_key)).getText().toString().trim();
                        ((EditText) view2.findViewById(R.id.float_edittext_value)).getText().toString();
                    }
                    // An operator id that is empty or 0 counts as not chosen.
                    if (IdMatcher.textEquals(service.operatorIdView, "") || IdMatcher.textEquals(service.operatorIdView, "0")) {
                        AppUtils.showMessage(service, service.getResources().getString(R.string.validateoperator));
                        return;
                    }
                    String serviceType = service.serviceDetails.serviceId;
                    if (FormUtils.textEquals(editText2, "")) {
                        String error;
                        // For service id 1, an empty number gets the home-number message, and the
                        // number must be exactly 10 characters that AppUtils.isNumeric accepts, so
                        // a 9-character entry is rejected. Other services show the field's hint
                        // and skip the length check.
                        if (serviceType.equals(String.valueOf(1))) {
                            error = service.getResources().getString(R.string.validatehomenumber);
                        } else {
                            error = editText2.getHint().toString();
                        }
                        editText2.setError(error);
                        editText2.requestFocus();
                    } else if (serviceType.equals(String.valueOf(1)) && (editText2.getText().toString().trim().length() != 10 || !AppUtils.isNumeric(editText2.getText().toString().trim()))) {
                        editText2.setError(service.getResources().getString(R.string.numbervalidation));
                        editText2.requestFocus();
                    } else if (circleId.equals("") || circleId.equals("0")) {
                        AppUtils.showMessage(service, service.getResources().getString(R.string.circlevalidation));
                    } else {
                        // A DTH operator's plans are by period (DTHPlansActivity); the others' by circle.
                        Intent intent4 = new Intent(service, serviceType.equals(String.valueOf(2)) ? DTHPlansActivity.class : MobilePlansActivity.class);
                        intent4.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
                        intent4.putExtra("CircleID", circleId);
                        intent4.putExtra("MobileNumber", editText2.getText().toString().trim());
                        // Actions 4 and 5 share request code 5477, so both plan screens reply
                        // under the same code.
                        service.startActivityForResult(intent4, 5477);
                    }
                }
                return;
            case 5:
                EditText editText3 = null;
                // Action 5 repeats the operator and number checks of action 4, but it always
                // demands 10 digits and needs no circle.
                int numberFieldIndex = service.indexOfBackendName("number");
                if (numberFieldIndex > -1) {
                    editText3 = (EditText) service.fieldContainer.getChildAt(numberFieldIndex).findViewById(R.id.float_edittext_value);
                }
                if (editText3 != null) {
                    if (IdMatcher.textEquals(service.operatorIdView, "") || IdMatcher.textEquals(service.operatorIdView, "0")) {
                        AppUtils.showMessage(service, service.getResources().getString(R.string.validateoperator));
                        return;
                    } else if (FormUtils.textEquals(editText3, "")) {
                        editText3.setError(service.getResources().getString(R.string.validatehomenumber));
                        editText3.requestFocus();
                    } else if (editText3.getText().toString().trim().length() != 10 || !AppUtils.isNumeric(editText3.getText().toString().trim())) {
                        editText3.setError(service.getResources().getString(R.string.numbervalidation));
                        editText3.requestFocus();
                    } else {
                        Intent intent5 = new Intent(service, PlansActivity.class);
                        intent5.putExtra("MobileNumber", editText3.getText().toString().trim());
                        DateUtils.putTextExtra(service.operatorIdView, intent5, "OperatorID");
                        service.startActivityForResult(intent5, 5477);
                    }
                }
                return;
            case 6:
                Boolean FALSE = Boolean.FALSE;
                // validateInputs is given false; when it returns false, nothing is sent.
                if (service.validateInputs(FALSE)) {
                    // Any exception thrown in this block is printed and no request is sent. One
                    // example is a JSONException from a select value that is not a JSON object
                    // with a key entry.
                    try {
                        // The loop below reads serviceField.value, so the field values are saved
                        // first.
                        service.saveFieldValues();
                        HashMap hashMap = new HashMap<>();
                        // service_type and operator_id go in first. Each field is then added under
                        // its backendName, so a field with one of those names would replace them.
                        hashMap.put("service_type", AppUtils.encodeValue(service.serviceStatus.serviceId));
                        hashMap.put("operator_id", AppUtils.encodeValue(service.operatorIdView.getText().toString().trim()));
                        ArrayList fields = service.serviceDetails.fields;
                        for (int index = 0; index < fields.size(); index++) {
                            ServiceField serviceField = (ServiceField) fields.get(index);
                            String fieldName = serviceField.backendName;
                            String fieldType = serviceField.field;
                            // The amount field is never sent in this request.
                            if (!fieldName.equals("amount")) {
                                if (fieldType.equals("select")) {
                                    // A select field's value holds a JSON object, and only its key
                                    // entry is sent.
                                    hashMap.put(fieldName, AppUtils.encodeValue(new JSONObject(serviceField.value).getString("key")));
                                } else if (fieldType.equals("date")) {
                                    // A date field is reformatted with the field's own format
                                    // before it is encoded.
                                    hashMap.put(fieldName, AppUtils.encodeValue(DateFormatter.format(serviceField.format, serviceField.value)));
                                } else {
                                    hashMap.put(fieldName, AppUtils.encodeValue(serviceField.value));
                                }
                            }
                        }
                        service.requestState = service.STATE_BILL;
                        new ApiRequestTask(service, service, ApiConfig.SERVICE_ENDPOINT, hashMap, service, Boolean.TRUE).execute();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Any action outside 0 to 6 opens HeavyRefresh for the current service id, with no
                // result expected.
                Intent intent6 = new Intent(service, HeavyRefresh.class);
                intent6.putExtra("service_id", service.serviceStatus.serviceId);
                service.startActivity(intent6);
                return;
        }
    }
}

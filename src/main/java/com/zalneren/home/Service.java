/*
 * Drives one service's payment form, from operator choice to the confirm screen, as a single
 * activity whose views stay hidden until an operator's details arrive. onCreate sends the
 * operator-list and history requests. onResponse branches on requestState, which each sender sets
 * just before sending; the operator-details branch stores a ServiceFormData and calls
 * buildFormFields, which adds one row per field in list order. Results from other screens and the
 * circle response fill rows through indexOfBackendName and indexOfExtraParameter, which rely on
 * child i of fieldContainer matching field i. Proceeding validates the rows, writes them back with
 * saveFieldValues and starts ServiceConfirm with request code 2001, whose result opens a receipt
 * or a success dialog.
 */
package com.zalneren.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DthBoxPackageItem;
import unnamed.ServiceFormData;
import unnamed.ApiUrls;
import unnamed.RechargeHistoryClickListener;
import unnamed.ServiceField;
import unnamed.ApiRequestTask;
import unnamed.FieldTextWatcher;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.MenuEntry;
import unnamed.BitmapEntry;
import unnamed.HistoryListener;
import unnamed.StringUtils;
import unnamed.DialogParams;
import unnamed.CircleListListener;
import unnamed.OperatorImageLoader;
import unnamed.OttPlan;
import unnamed.DialogBuilder;
import unnamed.FormUtils;
import unnamed.RequestConfig;
import unnamed.ResponseListener;
import unnamed.ApiResponseListener;
import unnamed.ServiceActionListener;
import unnamed.RechargeTouchListener;
import unnamed.RowClickListener;
import unnamed.BaseActivity;
import unnamed.ViewUtils;

/**
 * The activity implements four callback interfaces, which is why `this` is passed both as context
 * and as listener to ApiRequestTask, RequestConfig and ClickContext below.
 */
public class Service extends BaseActivity implements ApiResponseListener, CircleListListener, HistoryListener, ResponseListener
{
    /**
     * Initial value of requestState; onCreate replaces it with STATE_OPERATORS before the first
     * request goes out.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Filled by the operator-list response, one entry per operator, each created without a bitmap.
     * AppUtils.findBitmap looks an entry up by the id in operatorIdView when the confirm screen,
     * the receipt and the success dialog need the operator's image. Each operator-list response
     * replaces the whole list.
     */
    public ArrayList<BitmapEntry> operators = new ArrayList<BitmapEntry>();

    /**
     * Set only from the "ServiceStatus" extra. Its id is sent as service_id and service_type, its
     * name becomes the bar title and the receipt's service name, its type picks the success
     * message and its image goes to the receipt.
     */
    public MenuEntry serviceStatus;
    /**
     * Holds the selected operator's id as plain text. fetchOperatorDetails sends it, trimmed, and
     * validateInputs treats "" or "0" as no operator chosen.
     */
    public TextView operatorIdView;
    public TextView operatorNameView;
    public RelativeLayout fieldsSection;
    public AppCompatButton proceedButton;
    public TextView circleView;
    public LinearLayout fieldContainer;
    public GridLayout quickActionsGrid;
    public TextView descriptionView;
    public TextView titleView;
    /**
     * The latest parsed operator details. The order of its fields list is the order of the rows in
     * fieldContainer, so any code that reorders or filters the list without rebuilding the rows
     * breaks every index lookup.
     */
    public ServiceFormData serviceDetails;
    public LinearLayout historySection;
    public LinearLayout historyContainer;
    public TextView remarkView;

    /**
     * Rebuilt from the STATE_PACKAGES response, which is a bare JSON array rather than the
     * status/data envelope the other responses use.
     */
    public ArrayList<DthBoxPackageItem> packageList = new ArrayList<DthBoxPackageItem>();

    // Tells which request the next response in onResponse belongs to
    public Integer requestState = STATE_IDLE;
    /**
     * The request kinds onResponse can tell apart. They are Integer objects compared with
     * compareTo, so equal values match even when the boxed instances differ.
     */
    public final Integer STATE_OPERATORS = 1;
    public final Integer STATE_OPERATOR_DETAILS = 2;
    public final Integer STATE_CIRCLE = 3;
    public final Integer STATE_BILL = 4;
    public final Integer STATE_PACKAGES = 5;

    /**
     * One watcher instance is shared by every operator-check row. Sharing it lets buildFormFields
     * detach it by reference from a number row while restoring a cached value, so that setText
     * does not reach the watcher, and attach it again afterwards.
     */
    public final FieldTextWatcher textWatcher = new FieldTextWatcher(this, 7);

    // Field values kept while the form is rebuilt for another operator
    public ArrayList<ServiceField> cachedFields = new ArrayList<ServiceField>();

    /**
     * Runs the activity's back handling first and then returns the parent's result for the up
     * action.
     */
    @Override
    public final boolean navigateUp()
    {
        onBackPressed();
        return super.navigateUp();
    }

    /**
     * Views start hidden and are revealed only once an operator's fields and actions exist.
     * serviceStatus must come from the "ServiceStatus" extra, because its id is read right after
     * the check without a null test. Two requests go out: the operator list, answered through
     * onResponse, and the service history, sent with its own RequestConfig.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_recharge_form_layout);

        getBar().setHomeAsUp(true);
        getBar().applyDefaults();

        operatorIdView = (TextView) findViewById(R.id.service_form_operator_code);
        operatorNameView = (TextView) findViewById(R.id.service_form_selected_operator);
        fieldsSection = (RelativeLayout) findViewById(R.id.service_form_fields_layout);
        proceedButton = (AppCompatButton) findViewById(R.id.service_recharge_btn);
        circleView = (TextView) findViewById(R.id.service_form_owner_circle);
        fieldContainer = (LinearLayout) findViewById(R.id.service_form_fields_container);
        quickActionsGrid = (GridLayout) findViewById(R.id.service_form_actions_container);
        descriptionView = (TextView) findViewById(R.id.service_form_plan_textview);
        titleView = (TextView) findViewById(R.id.service_recharge_operator_textview);
        historySection = (LinearLayout) findViewById(R.id.service_form_history_layout);
        historyContainer = (LinearLayout) findViewById(R.id.service_form_history_container);
        remarkView = (TextView) findViewById(R.id.service_recharge_operator_rem_edittext);

        // Adds the required marker to the operator heading, since no form can proceed without an
        // operator.
        AppUtils.appendRequiredMarker(titleView);

        // Everything below the operator picker stays hidden until buildFormFields or
        // showRechargeHistory has something to show.
        quickActionsGrid.setVisibility(View.GONE);
        fieldsSection.setVisibility(View.GONE);
        proceedButton.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        historySection.setVisibility(View.GONE);

        Intent activityIntent = getIntent();

        if (activityIntent.hasExtra("ServiceStatus"))
        {
            serviceStatus = (MenuEntry) activityIntent.getSerializableExtra("ServiceStatus");
            getBar().setTitle(serviceStatus.name);
        }

        // Set before sending, so the reply is parsed as the operator list.
        requestState = STATE_OPERATORS;

        HashMap<String, String> operatorsParams = new HashMap<>();
        // The service id is passed through AppUtils.encryptAes, as is every request parameter in
        // this file.
        operatorsParams.put("service_id", AppUtils.encryptAes(serviceStatus.id));
        new ApiRequestTask(this, this, ApiUrls.operatorList, operatorsParams, this, true).send();

        operatorNameView.setOnClickListener(new ServiceActionListener(this, 2));

        // Gives the proceed button the same press effect as the quick-action buttons and history
        // rows.
        ViewUtils.addPressEffect(proceedButton);

        // The history request builds its own parameter map under the key service_type, apart from
        // the operator-list map above, and hands it to a RequestConfig that also takes this
        // activity as its callbacks.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("service_type", AppUtils.encryptAes(serviceStatus.id));

        RequestConfig config = new RequestConfig(this, this, this, params);
        new ApiRequestTask(this, this, ApiUrls.serviceHistory, params, config, false).send();
    }

    /**
     * A response with isError true is ignored in every state. Each branch parses the body as JSON
     * and expects "status" to equal "1"; any other status shows the server's "message" as a toast.
     * Parse errors are caught and printed, leaving the screen as it was except where a branch
     * resets it first.
     */
    @Override
    public final void onResponse(String jsonResponse, boolean isError)
    {
        if (!isError)
        {
            if (requestState.compareTo(STATE_OPERATORS) == 0)
            {
                // The list is replaced before parsing, so a failed or refused response leaves an
                // empty list rather than the entries of an earlier reply.
                operators = new ArrayList<BitmapEntry>();

                try
                {
                    JSONObject rootObject = new JSONObject(jsonResponse);

                    if (rootObject.getString("status").equals("1"))
                    {
                        JSONArray dataArray = rootObject.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++)
                        {
                            JSONObject operatorObject = dataArray.getJSONObject(i);

                            String operatorId = operatorObject.getString("operator_id");
                            String operatorName = operatorObject.getString("operator_name");
                            String operatorIcon = operatorObject.getString("icon");

                            // The entry starts with a null bitmap; each one is handed to its own
                            // OperatorImageLoader task as soon as it is added.
                            BitmapEntry operator = new BitmapEntry(operatorId, operatorName, operatorIcon, null);
                            operators.add(operator);

                            new OperatorImageLoader(this, 3).execute(operator);
                        }
                    }
                    else
                    {
                        AppUtils.showToast(this, rootObject.getString("message"));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // This check sits outside the try, so a preselected operator from the launching
                // intent gets its details fetched even when the list response failed to parse.
                // Both "OperatorID" and "OperatorName" extras must be present.
                Intent activityIntent = this.getIntent();

                if (activityIntent.hasExtra("OperatorID") && activityIntent.hasExtra("OperatorName"))
                {
                    operatorIdView.setText(activityIntent.getStringExtra("OperatorID"));
                    operatorNameView.setText(activityIntent.getStringExtra("OperatorName"));

                    fetchOperatorDetails();
                }
            }
            else if (requestState.compareTo(STATE_OPERATOR_DETAILS) == 0)
            {
                // Operator details: required keys are read with getString, so a missing one throws
                // and the form stays empty. The optional remark keys default to "", and later
                // checks treat both "" and the text "null" as absent.
                try
                {
                    JSONObject rootObject = new JSONObject(jsonResponse);

                    if (rootObject.getString("status").equals("1"))
                    {
                        JSONObject dataObject = rootObject.getJSONObject("data");

                        String operatorId = dataObject.getString("operator_id");
                        String operatorName = dataObject.getString("operator_name");
                        String operatorCode = dataObject.getString("operator_code");
                        String serviceId = dataObject.getString("service_id");
                        String operatorIcon = dataObject.getString("icon");
                        String hasPlan = dataObject.getString("has_plan");
                        String hasROffer = dataObject.getString("has_roffer");
                        String hasPromo = dataObject.getString("has_promo");
                        String hasBill = dataObject.getString("has_bill");
                        String status = dataObject.getString("status");
                        String operatorParameters = dataObject.getString("parameters");
                        String operatorServices = dataObject.getString("services");
                        String amountEditable = dataObject.getString("amount_editable");

                        String planSheet = "";

                        if (dataObject.has("plan_sheet"))
                        {
                            planSheet = dataObject.getString("plan_sheet");
                        }

                        String operatorRemark = "";

                        if (dataObject.has("operator_remark"))
                        {
                            operatorRemark = dataObject.getString("operator_remark");
                        }

                        String amountRemark = "";

                        if (dataObject.has("amount_remark"))
                        {
                            amountRemark = dataObject.getString("amount_remark");
                        }

                        String numberRemark = "";

                        if (dataObject.has("number_remark"))
                        {
                            numberRemark = dataObject.getString("number_remark");
                        }

                        if (dataObject.has("customer_care"))
                        {
                            String cusCare = dataObject.getString("customer_care");
                        }

                        if (dataObject.has("charges"))
                        {
                            String charges = dataObject.getString("charges");
                        }

                        ArrayList<ServiceField> serviceFields = new ArrayList<>();

                        // "parameters" is read as a string and parsed as its own JSON array, one
                        // object per form field. A value that is not an array throws here and
                        // abandons the whole branch.
                        JSONArray parametersArray = new JSONArray(operatorParameters);

                        for (int i = 0; i < parametersArray.length(); i++)
                        {
                            JSONObject object = parametersArray.getJSONObject(i);

                            String paramName = object.getString("paramName");
                            String backendName = object.getString("backendName");
                            String field = object.getString("field");
                            String required = object.getString("required");
                            // Defaults for absent keys: maxlength "0" adds no length limit,
                            // is_number, extra_parameter and operator_check "0" switch their
                            // features off, and value stays null so the row's text is not set.
                            String maxlength = "0";

                            if (object.has("maxlength"))
                            {
                                maxlength = object.getString("maxlength");
                            }

                            String isNumber = "0";

                            if (object.has("is_number"))
                            {
                                isNumber = object.getString("is_number");
                            }

                            String extraParameter = "0";

                            if (object.has("extra_parameter"))
                            {
                                extraParameter = object.getString("extra_parameter");
                            }

                            String operatorCheck = "0";

                            if (object.has("operator_check"))
                            {
                                operatorCheck = object.getString("operator_check");
                            }

                            String billFetch = "";

                            if (object.has("bill_fetch"))
                            {
                                billFetch = object.getString("bill_fetch");
                            }

                            String billPay = "";

                            if (object.has("bill_pay"))
                            {
                                billPay = object.getString("bill_pay");
                            }

                            String capital = "";

                            if (object.has("capital"))
                            {
                                capital = object.getString("capital");
                            }

                            String data = "";

                            if (object.has("data"))
                            {
                                data = object.getString("data");
                            }

                            String value = null;

                            if (object.has("value"))
                            {
                                value = object.getString("value");
                            }

                            ServiceField serviceField = new ServiceField();
                            serviceField.paramName = paramName;
                            serviceField.backendName = backendName;
                            serviceField.field = field;
                            serviceField.required = required;
                            serviceField.maxLength = maxlength;
                            serviceField.isNumber = isNumber;
                            serviceField.extraParameter = extraParameter;
                            serviceField.value = value;
                            serviceField.operatorCheck = operatorCheck;
                            serviceField.billFetch = billFetch;
                            serviceField.billPay = billPay;
                            serviceField.capital = capital;
                            serviceField.data = data;
                            // format falls back to "" when the parameter has no "format" key.
                            serviceField.format = object.has("format") ? object.getString("format") : "";

                            serviceFields.add(serviceField);
                        }

                        ServiceFormData serviceDetails = new ServiceFormData();
                        serviceDetails.serviceId = serviceId;
                        serviceDetails.hasPlan = hasPlan;
                        serviceDetails.hasROffer = hasROffer;
                        serviceDetails.hasPromo = hasPromo;
                        serviceDetails.hasBill = hasBill;
                        serviceDetails.fields = serviceFields;
                        serviceDetails.services = operatorServices;
                        serviceDetails.amountEditable = amountEditable;
                        serviceDetails.planSheet = planSheet;
                        serviceDetails.operatorRemark = operatorRemark;
                        serviceDetails.amountRemark = amountRemark;
                        serviceDetails.numberRemark = numberRemark;

                        // buildFormFields reads this.serviceDetails, so it must be assigned before
                        // that call.
                        this.serviceDetails = serviceDetails;

                        // With a bill-only, fixed-amount operator the proceed button stays hidden;
                        // the STATE_BILL branch below then starts ServiceConfirm itself.
                        if (this.serviceDetails.hasBill.equals("1") && this.serviceDetails.amountEditable.equals("0"))
                        {
                            proceedButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            proceedButton.setVisibility(View.VISIBLE);
                        }

                        buildFormFields();

                        // The operator remark is shown only when it holds real text, not "" or the
                        // literal "null".
                        if (!this.serviceDetails.operatorRemark.equals("") && !this.serviceDetails.operatorRemark.equals("null"))
                        {
                            remarkView.setText(this.serviceDetails.operatorRemark);
                            remarkView.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        AppUtils.showToast(this, rootObject.getString("message"));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (requestState.compareTo(STATE_CIRCLE) == 0)
            {
                // Circle response: it names an operator and a circle. The circle goes into the row
                // whose extra_parameter is "1", key view getting the id and text box the name;
                // then the form is rebuilt for the returned operator.
                try
                {
                    JSONObject rootObject = new JSONObject(jsonResponse);

                    if (rootObject.getString("status").equals("1"))
                    {
                        JSONObject dataObject = rootObject.getJSONObject("data");

                        String operatorId = dataObject.getString("operator_id");
                        String operatorName = dataObject.getString("operator_name");
                        String circleId = dataObject.getString("circle_id");
                        String circleName = dataObject.getString("circle_name");

                        operatorIdView.setText(operatorId);
                        operatorNameView.setText(operatorName);

                        try
                        {
                            int extraParameterIndex = indexOfExtraParameter("1");

                            if (extraParameterIndex > -1)
                            {
                                View customView = fieldContainer.getChildAt(extraParameterIndex);
                                EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);
                                TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                                keyTextView.setText(circleId);
                                valueEdittext.setText(circleName);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        // cacheFieldValues must run before fetchOperatorDetails, because
                        // fetchOperatorDetails calls resetForm, which removes the rows
                        // cacheFieldValues reads. Reversing them would cache nothing and lose the
                        // user's entries on rebuild.
                        cacheFieldValues();
                        fetchOperatorDetails();
                    }
                    else
                    {
                        // On a refused lookup the circle row is reset to key "0" and empty text,
                        // which validateInputs reports as not selected for a required select row.
                        AppUtils.showToast(this, rootObject.getString("message"));

                        try
                        {
                            int extraParameterIndex = indexOfExtraParameter("1");

                            if (extraParameterIndex > -1)
                            {
                                View customView = fieldContainer.getChildAt(extraParameterIndex);
                                EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);
                                TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                                keyTextView.setText("0");
                                valueEdittext.setText("");
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                catch (JSONException ex)
                {
                    // A malformed body gets the same reset as a refused lookup, so the circle row
                    // never keeps a half-filled value.
                    ex.printStackTrace();

                    try
                    {
                        int extraParameterIndex = indexOfExtraParameter("1");

                        if (extraParameterIndex > -1)
                        {
                            View customView = fieldContainer.getChildAt(extraParameterIndex);
                            EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);
                            TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                            keyTextView.setText("0");
                            valueEdittext.setText("");
                        }
                    }
                    catch (Exception ex1)
                    {
                        ex1.printStackTrace();
                    }
                }
            }
            else if (requestState.compareTo(STATE_BILL) == 0)
            {
                // Bill response: on success the confirm screen opens with the same extras as
                // onProceedRechargeClick plus the "bill" object as a JSON string, and its result
                // comes back as request code 2001.
                try
                {
                    JSONObject rootObject = new JSONObject(jsonResponse);

                    if (rootObject.getString("status").equals("1"))
                    {
                        JSONObject billObject = rootObject.getJSONObject("bill");

                        Intent rechargeForm = new Intent(Service.this, ServiceConfirm.class);
                        rechargeForm.putExtra("service_status", serviceStatus);
                        rechargeForm.putExtra("operator_id", operatorIdView.getText().toString().trim());
                        rechargeForm.putExtra("operator_name", operatorNameView.getText().toString().trim());
                        // The operator's bitmap is found in operators by the id text and sent as
                        // PNG bytes.
                        rechargeForm.putExtra("operator_image", AppUtils.bitmapToPngBytes(AppUtils.findBitmap(operatorIdView.getText().toString(), operators)));
                        rechargeForm.putExtra("service_parameters", serviceDetails);

                        // A plan text is passed only for operators with plans or R offers, and
                        // only when descriptionView has text, which the 5477 result fills.
                        if (serviceDetails.hasPlan.equals("1") || serviceDetails.hasROffer.equals("1"))
                        {
                            String planText = descriptionView.getText().toString().trim();

                            if (!planText.equals(""))
                            {
                                rechargeForm.putExtra("plan", planText);
                            }
                        }

                        rechargeForm.putExtra("bill", billObject.toString());

                        startActivityForResult(rechargeForm, 2001);
                    }
                    else
                    {
                        AppUtils.showToast(this, rootObject.getString("message"));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (requestState.compareTo(STATE_PACKAGES) == 0)
            {
                // Packages response: the list is cleared first, so a parse failure part way leaves
                // only the items read before the failing entry.
                packageList = new ArrayList<DthBoxPackageItem>();

                try
                {
                    JSONArray dataArray = new JSONArray(jsonResponse);

                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        JSONObject packageObject = dataArray.getJSONObject(i);

                        String packageName = packageObject.getString("package_name");
                        String amount = packageObject.getString("amount");
                        String description = packageObject.getString("description");
                        String packageKey = packageObject.getString("package_key");

                        DthBoxPackageItem packageItem = new DthBoxPackageItem();
                        packageItem.name = packageName;
                        packageItem.description = description;
                        packageItem.amount = amount;
                        packageItem.key = packageKey;

                        packageList.add(packageItem);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the form from serviceDetails. Rows are appended in field order, and hidden rows are
     * added too, only made GONE, so child i of fieldContainer always stays field i. It expects
     * fieldContainer and quickActionsGrid to be empty, as resetForm leaves them, or the new rows
     * land after old ones and the index lookups go wrong. It then adds quick-action buttons,
     * reapplies cached values and applies the Number and Amount extras.
     */
    public final void buildFormFields()
    {
        ArrayList<ServiceField> fields = serviceDetails.fields;

        for (int i = 0; i < fields.size(); i++)
        {
            ServiceField field = fields.get(i);

            String fieldType = field.field;
            String paramName = field.paramName;
            String backendName = field.backendName;

            // "date" and "select" rows get their own layouts and every other type the editable
            // one. Each layout must hold the float_edittext ids looked up below, since the later
            // lookups never check for null.
            int operatorLayout = R.layout.service_operator_editable_layout;

            if (fieldType.equals("date"))
            {
                operatorLayout = R.layout.service_operator_date_layout;
            }
            else if (fieldType.equals("select"))
            {
                operatorLayout = R.layout.service_operator_prefield_layout;
            }

            View fieldView = LayoutInflater.from(this).inflate(operatorLayout, null);

            TextView fieldKeyTextView = fieldView.findViewById(R.id.float_edittext_label);
            EditText fieldValueEdittext = fieldView.findViewById(R.id.float_edittext_value);
            ImageView fieldEditButton = fieldView.findViewById(R.id.float_edittext_button);
            TextView fieldInfoTextView = fieldView.findViewById(R.id.float_edittext_info);
            TextInputLayout fieldLayout = fieldView.findViewById(R.id.float_edittext_layout);

            fieldKeyTextView.setText(paramName);

            // Amount rows get the edit icon and any amount remark, and number rows any number
            // remark. Latitude and longitude rows are prefilled from AppUtils, so the user need
            // not type them.
            if (backendName.equals("amount"))
            {
                fieldEditButton.setImageResource(R.drawable.edit_amount);

                if (!serviceDetails.amountRemark.equals("") && !serviceDetails.amountRemark.equals("null"))
                {
                    fieldInfoTextView.setText(serviceDetails.amountRemark);
                    fieldInfoTextView.setVisibility(View.VISIBLE);
                }
            }
            else if (backendName.equals("number"))
            {
                if (!serviceDetails.numberRemark.equals("") && !serviceDetails.numberRemark.equals("null"))
                {
                    fieldInfoTextView.setText(serviceDetails.numberRemark);
                    fieldInfoTextView.setVisibility(View.VISIBLE);
                }
            }
            else if (backendName.equals("latitude"))
            {
                fieldValueEdittext.setText(AppUtils.latitude);
            }
            else if (backendName.equals("longitude"))
            {
                fieldValueEdittext.setText(AppUtils.longitude);
            }

            String requiredField = field.required;

            // Required fields get the same marker as the operator heading; validateInputs checks
            // exactly these fields.
            if (requiredField.equals("1"))
            {
                AppUtils.appendRequiredMarker(fieldKeyTextView);
            }

            // Filters are collected and applied together because setFilters replaces any filters
            // the layout set. Example: maxlength "10" with capital "1" gives a LengthFilter of 10
            // then AllCaps; maxlength "0", "abc" or a negative number adds no length filter.
            ArrayList<InputFilter> fieldFilters = new ArrayList<>();
            int maxLength = 0;

            try
            {
                maxLength = Integer.parseInt(field.maxLength);
            }
            catch (Exception ex)
            {
                // not a number: no length limit
            }

            if (maxLength > 0)
            {
                InputFilter maxLengthFilter = new InputFilter.LengthFilter(maxLength);
                fieldFilters.add(maxLengthFilter);
            }

            String isCapital = field.capital;

            if (isCapital.equals("1"))
            {
                InputFilter capsFilter = new InputFilter.AllCaps();
                fieldFilters.add(capsFilter);
            }

            // The layout's own filters are replaced only when at least one filter was collected
            // here.
            if (fieldFilters.size() > 0)
            {
                InputFilter[] fieldFiltersArray = new InputFilter[fieldFilters.size()];

                for (int j = 0; j < fieldFiltersArray.length; j++)
                {
                    fieldFiltersArray[j] = fieldFilters.get(j);
                }

                fieldValueEdittext.setFilters(fieldFiltersArray);
            }

            String isNumber = field.isNumber;

            // is_number "1" switches the keyboard to plain digits; any other value keeps the
            // layout's input type.
            if (isNumber.equals("1"))
            {
                fieldValueEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Select rows are filled through a RechargeHistoryClickListener that gets the field
            // and this text box, and they say "Select" in the hint instead of "Enter".
            if (fieldType.equals("select"))
            {
                fieldValueEdittext.setHint("Select " + paramName);
                fieldValueEdittext.setOnClickListener(new RechargeHistoryClickListener(this, field, fieldValueEdittext, 9));
                ViewUtils.addPressEffect(fieldValueEdittext);
            }
            else if (fieldType.equals("date"))
            {
                // Date rows take their taps through a ServiceActionListener with code 3.
                fieldValueEdittext.setHint("Enter " + paramName);
                fieldValueEdittext.setOnClickListener(new ServiceActionListener(this, 3));
            }
            else if (fieldType.equals("hidden"))
            {
                // Hidden rows are still in the container and still count for indexes and
                // validation, so a required hidden field must get its value from the server or
                // from a result handler.
                fieldValueEdittext.setHint("Enter " + paramName);
                fieldView.setVisibility(View.GONE);
            }
            else
            {
                fieldValueEdittext.setHint("Enter " + paramName);
            }

            // Only fields flagged operator_check "1" get the shared watcher.
            if (field.operatorCheck.equals("1"))
            {
                fieldValueEdittext.addTextChangedListener(textWatcher);
            }

            // A fixed amount is disabled and its row hidden. The Number/Amount extras and the
            // 1111, 8888 and 5555 results show the row again when they fill it.
            if (backendName.equals("amount"))
            {
                if (serviceDetails.amountEditable.equals("0"))
                {
                    fieldValueEdittext.setEnabled(false);
                    fieldView.setVisibility(View.GONE);
                }
            }

            // For service ids "1" and "2" the number row shows a contact icon at its end, and its
            // touches go to a RechargeTouchListener given this text box.
            if (serviceDetails.serviceId.equals(String.valueOf(1)) || serviceDetails.serviceId.equals(String.valueOf(2)))
            {
                if (backendName.equals("number"))
                {
                    fieldValueEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.contact, 0);
                    fieldValueEdittext.setOnTouchListener(new RechargeTouchListener(Service.this, fieldValueEdittext));
                }
            }

            // A server-supplied value is shown as given; a null value leaves the box empty.
            String fieldValue = field.value;

            if (fieldValue != null)
            {
                fieldValueEdittext.setText(fieldValue);
            }

            fieldContainer.addView(fieldView);
        }

        // The fields section appears only when at least one row was added.
        if (fieldContainer.getChildCount() > 0)
        {
            fieldsSection.setVisibility(View.VISIBLE);
        }

        // Each quick action is inflated and added with weight 1 and width 0, so all buttons split
        // the grid's width evenly. Buttons are added in this order: plans, R offer, bill, refresh,
        // DTH id, plan sheet.
        if (serviceDetails.hasPlan.equals("1"))
        {
            View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button, null);
            TextView actionTextView = customView.findViewById(R.id.action_button_textview);
            actionTextView.setText(R.string.service_quick_action_plans);
            actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 4));
            ViewUtils.addPressEffect(actionTextView);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            quickActionsGrid.addView(customView, params);
        }

        if (serviceDetails.hasROffer.equals("1"))
        {
            View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button_secondary, null);
            TextView actionTextView = customView.findViewById(R.id.action_button_textview);
            actionTextView.setText("R Offer");
            actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 5));
            ViewUtils.addPressEffect(actionTextView);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            quickActionsGrid.addView(customView, params);
        }

        if (serviceDetails.hasBill.equals("1"))
        {
            View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button_secondary_outlined, null);
            TextView actionTextView = customView.findViewById(R.id.action_button_textview);

            // The bill button reads "settle" instead of "bill" when StringUtils.isEqual(4,
            // serviceStatus.id) holds.
            if (StringUtils.isEqual(4, serviceStatus.id))
            {
                actionTextView.setText(R.string.service_quick_action_settle);
            }
            else
            {
                actionTextView.setText(R.string.service_quick_action_bill);
            }

            actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 6));
            ViewUtils.addPressEffect(actionTextView);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            quickActionsGrid.addView(customView, params);
        }

        // "services" is parsed only when it is not null, not the text "null" in any case, and not
        // empty. Each flag must equal "1". A parse failure skips both of its buttons but keeps
        // those already added.
        if (serviceDetails.services != null && !serviceDetails.services.equalsIgnoreCase("null") && !serviceDetails.services.equals(""))
        {
            try
            {
                JSONObject servicesObject = new JSONObject(serviceDetails.services);

                if (servicesObject.has("heavyRefresh") && servicesObject.getString("heavyRefresh").equals("1"))
                {
                    View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button, null);
                    TextView actionTextView = customView.findViewById(R.id.action_button_textview);
                    actionTextView.setText(R.string.service_quick_action_refresh);
                    actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 7));
                    ViewUtils.addPressEffect(actionTextView);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    quickActionsGrid.addView(customView, params);
                }

                if (servicesObject.has("mobileToDTHID") && servicesObject.getString("mobileToDTHID").equals("1"))
                {
                    View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button_secondary, null);
                    TextView actionTextView = customView.findViewById(R.id.action_button_textview);
                    actionTextView.setText(R.string.service_quick_action_dth_id);
                    actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 0));
                    ViewUtils.addPressEffect(actionTextView);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    quickActionsGrid.addView(customView, params);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // The plan-sheet button appears when planSheet holds real text, not "" or "null".
        if (!serviceDetails.planSheet.equals("") && !serviceDetails.planSheet.equals("null"))
        {
            View customView = LayoutInflater.from(this).inflate(R.layout.service_operation_button_print, null);
            TextView actionTextView = customView.findViewById(R.id.action_button_textview);
            actionTextView.setText(R.string.service_quick_action_plan_sheet);
            actionTextView.setOnClickListener(new ServiceActionListener(Service.this, 1));
            ViewUtils.addPressEffect(actionTextView);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            quickActionsGrid.addView(customView, params);
        }

        // The grid is shown only when at least one action was added.
        if (quickActionsGrid.getChildCount() > 0)
        {
            quickActionsGrid.setVisibility(View.VISIBLE);
        }

        // Cached values from the previous form are reapplied: each cached field fills the first
        // new field with the same backendName, and new fields with no match keep their server
        // value. cachedFields is not cleared here, so the same values return on every later
        // rebuild until cacheFieldValues replaces the list. One try wraps the loop, so a bad
        // cached select value stops the restores after it.
        try
        {
            for (int cachedFieldsIndex = 0; cachedFieldsIndex < cachedFields.size(); cachedFieldsIndex++)
            {
                ServiceField cachedField = cachedFields.get(cachedFieldsIndex);

                ArrayList<ServiceField> serviceFields = serviceDetails.fields;

                for (int i = 0; i < serviceFields.size(); i++)
                {
                    ServiceField operatorField = serviceFields.get(i);

                    if (cachedField.backendName.equals(operatorField.backendName))
                    {
                        View customView = fieldContainer.getChildAt(i);

                        EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);

                        // The watcher is detached from number rows before the restored text goes
                        // in, so the restore does not reach it.
                        if (operatorField.backendName.equals("number"))
                        {
                            valueEdittext.removeTextChangedListener(textWatcher);
                        }

                        String fieldValue = cachedField.value;

                        // Select rows keep their value as {"key","value"} JSON: the key goes to
                        // the hidden key view and the value to the visible text.
                        if (operatorField.field.equals("select"))
                        {
                            TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                            JSONObject fieldValueObject = new JSONObject(fieldValue);

                            String key = fieldValueObject.getString("key");
                            String value = fieldValueObject.getString("value");

                            keyTextView.setText(key);
                            valueEdittext.setText(value);
                        }
                        else
                        {
                            valueEdittext.setText(fieldValue);
                        }

                        if (operatorField.backendName.equals("number"))
                        {
                            // The watcher is attached again only if the new operator's number
                            // field asks for the operator check.
                            if (operatorField.operatorCheck.equals("1"))
                            {
                                valueEdittext.addTextChangedListener(textWatcher);
                            }
                        }

                        // Only the first field with a matching backendName receives the cached
                        // value.
                        break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Intent activityIntent = getIntent();

        // When launched with both "Number" and "Amount", those rows are filled, forced visible
        // even if the amount was hidden as fixed, and disabled so the user cannot change them.
        if (activityIntent.hasExtra("Number") && activityIntent.hasExtra("Amount"))
        {
            String number = activityIntent.getStringExtra("Number");
            String amount = activityIntent.getStringExtra("Amount");

            try
            {
                int numberFieldIndex = indexOfBackendName("number");

                if (numberFieldIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(numberFieldIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(number);
                    customView.setVisibility(View.VISIBLE);
                    fieldEdittext.setEnabled(false);
                }

                int amountFieldIndex = indexOfBackendName("amount");

                if (amountFieldIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(amountFieldIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(amount);
                    customView.setVisibility(View.VISIBLE);
                    fieldEdittext.setEnabled(false);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each return to the screen starts a fresh ClickContext load with this activity as its
     * callbacks.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        new ClickContext(this, this, this, false, 13).load();
    }

    /**
     * Every branch needs RESULT_OK and a non-null data intent; a cancelled picker changes nothing.
     * Most branches write into a row found by backendName or extra_parameter and do nothing when
     * no such row exists.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // An operator picked on another screen replaces the current one and rebuilds the form. No
        // cacheFieldValues call comes first, so the rebuild restores only what cachedFields
        // already held.
        if (requestCode == 9876 && resultCode == Activity.RESULT_OK && data != null)
        {
            String operatorId = data.getStringExtra("OperatorID");
            String operatorName = data.getStringExtra("OperatorName");

            operatorIdView.setText(operatorId);
            operatorNameView.setText(operatorName);

            fetchOperatorDetails();
        }
        else if (requestCode == 1654 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The circle chosen through setCircleList goes into the extra_parameter "1" row, id
            // into the key view and name into the text.
            String circleCode = data.getStringExtra("CircleID");
            String circleName = data.getStringExtra("CircleName");

            try
            {
                int extraParameterIndex = indexOfExtraParameter("1");

                if (extraParameterIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(extraParameterIndex);
                    EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    keyTextView.setText(circleCode);
                    valueEdittext.setText(circleName);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (requestCode == 5477 && resultCode == Activity.RESULT_OK && data != null)
        {
            // A chosen amount fills the amount row, and its description becomes the plan text that
            // proceeding passes to ServiceConfirm as "plan".
            String amount = data.getStringExtra("Amount");
            String description = data.getStringExtra("Description");

            try
            {
                int amountIndex = indexOfBackendName("amount");

                if (amountIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(amountIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(amount);
                    descriptionView.setText(description);
                    descriptionView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The confirm screen's result comes in two shapes. If payments are enabled on the user
            // profile and all five extras are present, the receipt screen opens and this form
            // finishes. Otherwise "Response" and "Amount" are read, and only a success status
            // shows the dialog.
            if (AppUtils.userProfile.paymentEnabled.equals("1") && data.hasExtra("status") && data.hasExtra("message") && data.hasExtra("amount") && data.hasExtra("txn_id") && data.hasExtra("op_ref"))
            {
                String status = data.getStringExtra("status");
                String message = data.getStringExtra("message");
                String amount = data.getStringExtra("amount");
                String txnId = data.getStringExtra("txn_id");
                String opRefId = data.getStringExtra("op_ref");

                Intent intent = new Intent(this, RechargeResponse.class);
                intent.putExtra("status", status);
                intent.putExtra("operator_image", AppUtils.bitmapToPngBytes(AppUtils.findBitmap(operatorIdView.getText().toString(), operators)));
                intent.putExtra("operator", operatorNameView.getText().toString().trim());
                // The receipt's number comes from serviceDetails.fields, whose values
                // saveFieldValues wrote when proceeding. If the stored select value is not valid
                // JSON, the "number" extra is left out but the receipt still opens.
                ServiceField numberField = indexOfBackendName("number") > -1 ? serviceDetails.fields.get(indexOfBackendName("number")) : null;
                try
                {
                    // A select field keeps {"key","value"} JSON: the receipt shows its "value", as ServiceConfirm's rows do.
                    intent.putExtra("number", numberField == null ? "" : numberField.field.equals("select") ? new JSONObject(numberField.value).getString("value") : numberField.value);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
                intent.putExtra("amount", amount);
                intent.putExtra("txn_id", txnId);
                intent.putExtra("service_image", serviceStatus.image);
                intent.putExtra("service", serviceStatus.name);
                intent.putExtra("op_ref", opRefId);
                intent.putExtra("message", message);

                startActivity(intent);
                // finish removes this form from the back stack, so backing out of the receipt does
                // not return to the filled form.
                finish();
                return;
            }

            String paymentStatus = data.getStringExtra("Response");
            String amount = data.getStringExtra("Amount");

            // Only a status for which StringUtils.isEqual(2, ...) holds counts as success; any
            // other status leaves the form as it is without a message.
            boolean isSuccess = StringUtils.isEqual(2, paymentStatus);

            if (isSuccess)
            {
                // The message follows serviceStatus.type: "1" gives the recharge text, "2" the
                // bill-payment text, and anything else the general payment text.
                int messageId = R.string.payment_success;

                if (serviceStatus.type.equals("1"))
                {
                    messageId = R.string.recharge_success;
                }
                else if (serviceStatus.type.equals("2"))
                {
                    messageId = R.string.bill_payment_success;
                }

                String inputMessage = this.getResources().getString(messageId);

                try
                {
                    DialogBuilder alertDialog = new DialogBuilder(this);
                    DialogParams params = (DialogParams) alertDialog.params;
                    // The dialog cannot be cancelled, so back presses and outside taps do not
                    // close it; the OK button's RowClickListener is given the dialog.
                    params.cancelable = false;

                    View customView = LayoutInflater.from(this).inflate(R.layout.operator_alert_layout, null);

                    TextView messageTextView = customView.findViewById(R.id.operator_alert_title_textview);
                    ImageView logoImageView = customView.findViewById(R.id.operator_imageview);
                    TextView inputsTextView = customView.findViewById(R.id.number_textview);
                    TextView operatorTextView = customView.findViewById(R.id.operator_alert_operator_textview);
                    TextView amountTextview = customView.findViewById(R.id.operator_alert_amount_textview);
                    Button okButton = customView.findViewById(R.id.operator_alert_ok_button);

                    messageTextView.setText(inputMessage);
                    logoImageView.setImageBitmap(AppUtils.findBitmap(operatorIdView.getText().toString(), operators));

                    // Lists every field's saved value except the amount and hidden fields, one per
                    // line, with select rows showing their "value". Example: a number "12345" and
                    // a select {"key":"7","value":"North"} give "12345\nNorth". A select value
                    // that fails to parse drops the whole dialog into the catch.
                    String inputs = "";
                    ArrayList<ServiceField> details = serviceDetails.fields;

                    for (int i = 0; i < details.size(); i++)
                    {
                        ServiceField field = details.get(i);

                        String backendName = field.backendName;
                        String fieldType = field.field;

                        if (backendName.equals("amount") || fieldType.equals("hidden"))
                        {
                            continue;
                        }

                        if (!inputs.equals(""))
                        {
                            inputs += "\n";
                        }

                        if (fieldType.equals("select"))
                        {
                            JSONObject fieldValueObject = new JSONObject(field.value);
                            String value = fieldValueObject.getString("value");

                            inputs += value;
                        }
                        else
                        {
                            inputs += field.value;
                        }
                    }

                    inputsTextView.setText(inputs);
                    operatorTextView.setText(operatorNameView.getText().toString().trim());
                    // The amount shown is the one the confirm screen returned, not the amount
                    // row's text.
                    amountTextview.setText(this.getResources().getString(R.string.service_recharge_amount_text) + amount);

                    params.customView = customView;

                    Dialog dialog = alertDialog.create();

                    // A transparent window background lets only the custom layout's own shape show
                    // around the content.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    okButton.setOnClickListener(new RowClickListener(28, this, dialog));
                    ViewUtils.addPressEffect(okButton);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else if (requestCode == 9999 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The returned unit id goes into the extra_parameter "2" row as both key and visible
            // text.
            String unitId = data.getStringExtra("UnitID");

            try
            {
                int extraParameterIndex = indexOfExtraParameter("2");

                if (extraParameterIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(extraParameterIndex);
                    EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    keyTextView.setText(unitId);
                    valueEdittext.setText(unitId);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (requestCode == 6666 && resultCode == Activity.RESULT_OK && data != null)
        {
            // An operator plus customer number: both are written into the form, then
            // cacheFieldValues runs before fetchOperatorDetails so the number survives the rebuild
            // for the new operator. Swapping the two calls would cache an already emptied form.
            String operatorId = data.getStringExtra("OperatorID");
            String operatorName = data.getStringExtra("OperatorName");
            String accountId = data.getStringExtra("CustomerNumber");

            operatorIdView.setText(operatorId);
            operatorNameView.setText(operatorName);

            try
            {
                int fieldIndex = indexOfBackendName("number");

                if (fieldIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(fieldIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(accountId);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            cacheFieldValues();
            fetchOperatorDetails();
        }
        else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null)
        {
            // A picked contact: the phone number is read from the first row of the returned URI,
            // separators are stripped, and a leading "+91" or "91" is cut only when the result is
            // not 10 characters. Example: "+91 12345 67890" becomes "+911234567890" (13
            // characters), then "1234567890"; a 10-character "9112345678" is kept because the
            // length test comes first.
            Uri numberUri = data.getData();

            Cursor cursor = this.getContentResolver().query(numberUri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst())
            {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String cleanedNumber = PhoneNumberUtils.stripSeparators(number);

                if (cleanedNumber.length() != 10)
                {
                    if (cleanedNumber.startsWith("+91"))
                    {
                        cleanedNumber = cleanedNumber.substring(3);
                    }
                    else if (cleanedNumber.startsWith("91"))
                    {
                        cleanedNumber = cleanedNumber.substring(2);
                    }
                }

                EditText numberEdittext = null;

                int numberIndex = indexOfBackendName("number");

                if (numberIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(numberIndex);
                    numberEdittext = customView.findViewById(R.id.float_edittext_value);
                }

                if (numberEdittext != null)
                {
                    numberEdittext.setText(cleanedNumber);
                }
            }

            // The cursor is closed whether or not it had a row.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        else if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null)
        {
            // A chosen plan fills the extra_parameter "6" row, id into the key view and code into
            // the text. Its info line reads "<validity>: <duration> [<days> <content>]", built
            // from two string resources, and the amount row is filled and shown.
            OttPlan selectedPlan = (OttPlan) data.getSerializableExtra("Plan");

            try
            {
                int fieldIndex = indexOfExtraParameter("6");

                if (fieldIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(fieldIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    TextView infoTextView = customView.findViewById(R.id.float_edittext_info);
                    keyTextView.setText(selectedPlan.planId);
                    fieldEdittext.setText(selectedPlan.planCode);
                    String planDescription = this.getResources().getString(R.string.service_ott_plan_validity) + ": " + selectedPlan.duration + " [" + selectedPlan.durationInDays + " " + this.getResources().getString(R.string.service_ott_plan_content) + "]";
                    infoTextView.setText(planDescription);
                    infoTextView.setVisibility(View.VISIBLE);
                }

                int amountIndex = indexOfBackendName("amount");

                if (amountIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(amountIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(selectedPlan.amount);
                    customView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (requestCode == 8888 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The returned account number goes into the extra_parameter "3" row as both key and
            // text, and the amount row is filled and shown.
            String accountNumber = data.getStringExtra("Number");
            String amount = data.getStringExtra("Amount");

            try
            {
                int accountNumberIndex = indexOfExtraParameter("3");

                if (accountNumberIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(accountNumberIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    keyTextView.setText(accountNumber);
                    fieldEdittext.setText(accountNumber);
                }

                int amountIndex = indexOfBackendName("amount");

                if (amountIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(amountIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(amount);
                    customView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (requestCode == 7777 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The chosen package name fills the extra_parameter "4" row. The returned box id then
            // drives a STATE_PACKAGES request, whose reply rebuilds packageList.
            String packageName = data.getStringExtra("Name");
            String boxId = data.getStringExtra("BoxID");

            try
            {
                int packageNameIndex = indexOfExtraParameter("4");

                if (packageNameIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(packageNameIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    keyTextView.setText(packageName);
                    fieldEdittext.setText(packageName);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            requestState = STATE_PACKAGES;

            HashMap<String, String> params = new HashMap<>();
            params.put("box_id", AppUtils.encryptAes(boxId));

            new ApiRequestTask(this, this, ApiUrls.boxPackages, params, this, true).send();
        }
        else if (requestCode == 5555 && resultCode == Activity.RESULT_OK && data != null)
        {
            // The chosen entry fills the extra_parameter "5" row with its name as key and text.
            // Its info line reads "Key: <key>" and the description on the next line, and the
            // amount row is filled and shown.
            String circleName = data.getStringExtra("Name");
            String amount = data.getStringExtra("Amount");
            String circleKey = data.getStringExtra("Key");
            String description = data.getStringExtra("Description");

            try
            {
                int circleNameIndex = indexOfExtraParameter("5");

                if (circleNameIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(circleNameIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);
                    TextView infoTextView = customView.findViewById(R.id.float_edittext_info);
                    keyTextView.setText(circleName);
                    fieldEdittext.setText(circleName);
                    infoTextView.setText("Key: " + circleKey + "\n" + description);
                    infoTextView.setVisibility(View.VISIBLE);
                }

                int amountIndex = indexOfBackendName("amount");

                if (amountIndex > -1)
                {
                    View customView = fieldContainer.getChildAt(amountIndex);
                    EditText fieldEdittext = customView.findViewById(R.id.float_edittext_value);
                    fieldEdittext.setText(amount);
                    customView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Linear scan for the first field with this backendName, or -1. The index is valid for
     * fieldContainer.getChildAt only because buildFormFields adds one row per field in order. It
     * reads serviceDetails, so it needs operator details to have loaded. Example: fields [number,
     * circle, amount] give 2 for "amount" and -1 for "pin".
     */
    public final int indexOfBackendName(String backendName)
    {
        ArrayList<ServiceField> serviceFields = serviceDetails.fields;

        for (int i = 0; i < serviceFields.size(); i++)
        {
            ServiceField field = serviceFields.get(i);

            if (field.backendName.equals(backendName))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same scan on extra_parameter, which the parser defaults to "0", so asking for "0" would
     * match the first field without one. Callers use "1" to "6" to find the row a given result or
     * response fills.
     */
    public final int indexOfExtraParameter(String extraParameter)
    {
        ArrayList<ServiceField> serviceFields = serviceDetails.fields;

        for (int i = 0; i < serviceFields.size(); i++)
        {
            ServiceField field = serviceFields.get(i);

            if (field.extraParameter.equals(extraParameter))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * resetForm runs first and removes every row, so a caller that wants the current entries kept
     * must call cacheFieldValues before this. The operator id is read from operatorIdView after
     * any caller has written the new one there.
     */
    public final void fetchOperatorDetails()
    {
        resetForm();

        requestState = STATE_OPERATOR_DETAILS;

        HashMap<String, String> params = new HashMap<>();
        params.put("operator_id", AppUtils.encryptAes(operatorIdView.getText().toString().trim()));

        new ApiRequestTask(this, this, ApiUrls.operatorDetails, params, this, true).send();
    }

    /**
     * Clears the form and the quick actions: before another operator is picked (the operator field's
     * ServiceActionListener 2) and before an operator's details are asked for.
     */
    public final void resetForm()
    {
        // Everything buildFormFields and the remark step show is hidden again, including the
        // operator remark, so a rebuild starts from the same state as onCreate leaves.
        quickActionsGrid.setVisibility(View.GONE);
        fieldsSection.setVisibility(View.GONE);
        proceedButton.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        remarkView.setVisibility(View.GONE);

        // Removing the rows is what lets buildFormFields add new ones at indexes 0 onward; the
        // grid is emptied for the same reason.
        fieldContainer.removeAllViews();
        quickActionsGrid.removeAllViews();

        // The plan text is cleared so a plan chosen for the previous operator is not sent as
        // "plan" for the next one.
        descriptionView.setText("");
    }

    /**
     * Returns false at the first problem and true when every required row passes. No operator (""
     * or "0") fails first. Only required fields are checked, hidden rows included, each by its row
     * index. The parameter shadows the proceedButton field and only decides whether the amount
     * must be positive. Select and date problems show a toast, other rows show an error on the
     * text box and take focus.
     */
    public final Boolean validateInputs(Boolean proceedButton)
    {
        if (StringUtils.textEquals(operatorIdView, "") || StringUtils.textEquals(operatorIdView, "0"))
        {
            AppUtils.showToast(this, this.getResources().getString(R.string.no_operator_selected));
            return false;
        }

        ArrayList<ServiceField> fields = serviceDetails.fields;

        for (int i = 0; i < fields.size(); i++)
        {
            ServiceField field = fields.get(i);

            String requiredField = field.required;
            String fieldType = field.field;
            String paramName = field.paramName;

            if (!requiredField.equals("1"))
            {
                continue;
            }

            View customView = fieldContainer.getChildAt(i);

            if (fieldType.equals("select"))
            {
                // A select row counts as empty when its key view holds "" or "0", the same "0" the
                // circle branch writes on a failed lookup.
                TextView valueTextview = customView.findViewById(R.id.float_edittext_key);

                if (StringUtils.textEquals(valueTextview, "") || StringUtils.textEquals(valueTextview, "0"))
                {
                    AppUtils.showToast(this, "Please select " + paramName + ".");
                    return false;
                }
            }
            else if (fieldType.equals("date"))
            {
                EditText valueEditText = customView.findViewById(R.id.float_edittext_value);

                if (FormUtils.textEquals(valueEditText, ""))
                {
                    AppUtils.showToast(this, "Please enter " + paramName + ".");
                    return false;
                }
            }
            else
            {
                EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);

                String backendName = field.backendName;

                // The amount must parse to more than zero when proceeding: "0.00" and "abc" both
                // become 0.0 and fail, "10" passes. With the argument false the amount is not
                // checked at all.
                if (backendName.equals("amount"))
                {
                    Double newAmount = 0.0;

                    try
                    {
                        newAmount = Double.parseDouble(valueEdittext.getText().toString().trim());
                    }
                    catch (Exception ex)
                    {
                        newAmount = 0.0;
                    }

                    if (proceedButton && newAmount.compareTo(0.0) <= 0)
                    {
                        valueEdittext.setError("Please enter " + paramName + ".");
                        valueEdittext.requestFocus();
                        return false;
                    }
                }
                else
                {
                    if (FormUtils.textEquals(valueEdittext, ""))
                    {
                        valueEdittext.setError("Please enter " + paramName + ".");
                        valueEdittext.requestFocus();
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Opens the circle picker with the given list; its choice returns as request code 1654.
     */
    @Override
    public final void setCircleList(ArrayList circleList)
    {
        Intent selectCircle = new Intent(Service.this, SelectCircle.class);
        selectCircle.putExtra("CircleList", circleList);

        startActivityForResult(selectCircle, 1654);
    }

    /**
     * Only request 6571 is handled. The picker opens when the first result is granted; an empty
     * result array, which a cancelled request gives, falls into the denial toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 6571:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openContactPicker();
                }
                else
                {
                    AppUtils.showToast(this, this.getResources().getString(R.string.pick_contact_permission_denied));
                }

                break;

        }
    }

    /**
     * The public View parameter is the signature a layout's onClick attribute needs. After
     * validation the confirm intent is built, and saveFieldValues runs before serviceDetails is
     * added, so the confirm screen and the 2001 result handling see the current entries.
     */
    public void onProceedRechargeClick(View view)
    {
        if (validateInputs(true))
        {
            try
            {
                Intent rechargeForm = new Intent(Service.this, ServiceConfirm.class);
                rechargeForm.putExtra("service_status", serviceStatus);
                rechargeForm.putExtra("operator_id", operatorIdView.getText().toString().trim());
                rechargeForm.putExtra("operator_name", operatorNameView.getText().toString().trim());
                rechargeForm.putExtra("operator_image", AppUtils.bitmapToPngBytes(AppUtils.findBitmap(operatorIdView.getText().toString(), operators)));

                saveFieldValues();

                rechargeForm.putExtra("service_parameters", serviceDetails);

                if (serviceDetails.hasPlan.equals("1") || serviceDetails.hasROffer.equals("1"))
                {
                    String planText = descriptionView.getText().toString().trim();

                    if (!planText.equals(""))
                    {
                        rechargeForm.putExtra("plan", planText);
                    }
                }

                startActivityForResult(rechargeForm, 2001);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picking from the phone content type makes the returned URI point at a phone row, whose
     * NUMBER column the 1001 branch reads. A device with no picker gets a toast instead of a
     * crash.
     */
    public final void openContactPicker()
    {
        Intent contactIntent = new Intent(Intent.ACTION_PICK);
        contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        try
        {
            startActivityForResult(contactIntent, 1001);
        }
        catch (ActivityNotFoundException ex)
        {
            ex.printStackTrace();
            AppUtils.showToast(this, this.getResources().getString(R.string.pick_contact_app_not_found));
        }
    }

    /**
     * Copies each row's trimmed text into the matching ServiceField.value, row i into field i.
     * Select rows are stored as JSON, for example key "12" with text "North" gives
     * {"key":"12","value":"North"}, which the receipt, the dialog and the cache restore parse
     * back. A failure part way leaves earlier fields updated and later ones unchanged.
     */
    public final void saveFieldValues()
    {
        try
        {
            ArrayList<ServiceField> serviceFields = serviceDetails.fields;

            for (int i = 0; i < serviceFields.size(); i++)
            {
                ServiceField serviceField = serviceFields.get(i);

                View customView = fieldContainer.getChildAt(i);

                EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);

                String fieldValue = valueEdittext.getText().toString().trim();

                if (serviceField.field.equals("select"))
                {
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);

                    JSONObject fieldValueObject = new JSONObject();
                    fieldValueObject.put("key", keyTextView.getText().toString().trim());
                    fieldValueObject.put("value", valueEdittext.getText().toString().trim());

                    fieldValue = fieldValueObject.toString();
                }

                serviceField.value = fieldValue;
                serviceFields.set(i, serviceField);

                serviceDetails.fields = serviceFields;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Encodes values the same way as saveFieldValues, then keeps the list as cachedFields for the
     * next buildFormFields. The list is serviceDetails.fields itself, so the current details
     * change too. It must run while the rows still exist, that is, before resetForm; if it fails,
     * cachedFields keeps its old list.
     */
    public final void cacheFieldValues()
    {
        try
        {
            ArrayList<ServiceField> serviceFields = serviceDetails.fields;

            for (int i = 0; i < serviceFields.size(); i++)
            {
                ServiceField serviceField = serviceFields.get(i);

                View customView = fieldContainer.getChildAt(i);

                EditText valueEdittext = customView.findViewById(R.id.float_edittext_value);

                String fieldValue = valueEdittext.getText().toString().trim();

                if (serviceField.field.equals("select"))
                {
                    TextView keyTextView = customView.findViewById(R.id.float_edittext_key);

                    JSONObject fieldValueObject = new JSONObject();
                    fieldValueObject.put("key", keyTextView.getText().toString().trim());
                    fieldValueObject.put("value", valueEdittext.getText().toString().trim());

                    fieldValue = fieldValueObject.toString();
                }

                serviceField.value = fieldValue;
                serviceFields.set(i, serviceField);
            }

            cachedFields = serviceFields;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the circle text it is given; the second argument is not used here.
     */
    @Override
    public final void onBalanceUpdated(String circle, String extra)
    {
        circleView.setText(circle);
    }

    /**
     * Replaces the history list with one row per entry and a separator between rows, so three
     * entries give five children. Each entry is a map with recharge_id, operator_id,
     * operator_image, number, amount, date and status. Statuses 1 to 5 get success, failure,
     * refunded, processed and pending labels with their colours; any other value keeps the
     * layout's default text. An empty list clears the rows but does not hide a section shown
     * earlier.
     */
    @Override
    public final void showRechargeHistory(ArrayList historyList)
    {
        historyContainer.removeAllViews();

        for (int i = 0; i < historyList.size(); i++)
        {
            if (i > 0)
            {
                View horizontalSeparator = LayoutInflater.from(this).inflate(R.layout.detail_view_z, null);
                historyContainer.addView(horizontalSeparator);
            }

            View rechargeView = LayoutInflater.from(this).inflate(R.layout.home_history_row_layout, null);

            ImageView operatorImageView = rechargeView.findViewById(R.id.operator_imageview);
            TextView numberTextView = rechargeView.findViewById(R.id.number_textview);
            TextView amountTextView = rechargeView.findViewById(R.id.homehistory_row_amount);
            TextView dateTextView = rechargeView.findViewById(R.id.homehistory_row_date);
            TextView statusTextView = rechargeView.findViewById(R.id.homehistory_row_status);

            HashMap<String, String> recharge = (HashMap<String, String>) historyList.get(i);

            String rechargeId = recharge.get("recharge_id");
            String operatorId = recharge.get("operator_id");
            String operatorImage = recharge.get("operator_image");

            // The image path from the entry is appended to ApiUrls.baseUrl to form the image
            // address.
            AppUtils.loadImage(this, operatorImageView, ApiUrls.baseUrl + operatorImage);

            numberTextView.setText(recharge.get("number"));
            amountTextView.setText(recharge.get("amount"));
            dateTextView.setText(recharge.get("date"));

            String status = recharge.get("status");

            if (StringUtils.isEqual(1, status))
            {
                statusTextView.setTextColor(this.getResources().getColor(R.color.lipstickfalse));
                statusTextView.setText(R.string.recharge_statussuccess);
            }
            else if (StringUtils.isEqual(2, status))
            {
                statusTextView.setTextColor(this.getResources().getColor(android.R.color.holo_red_dark));
                statusTextView.setText(R.string.recharge_statusfailure);
            }
            else if (StringUtils.isEqual(3, status))
            {
                statusTextView.setTextColor(this.getResources().getColor(R.color.partyLight));
                statusTextView.setText(R.string.recharge_statusrefunded);
            }
            else if (StringUtils.isEqual(4, status))
            {
                statusTextView.setTextColor(this.getResources().getColor(R.color.orgLTBlue));
                statusTextView.setText(R.string.recharge_statusprocessed);
            }
            else if (StringUtils.isEqual(5, status))
            {
                statusTextView.setTextColor(this.getResources().getColor(R.color.atalLight));
                statusTextView.setText(R.string.recharge_statuspending);
            }

            // The row's click listener gets the raw status and the recharge id of its entry.
            rechargeView.setOnClickListener(new RechargeHistoryClickListener(Service.this, status, rechargeId, 8));
            ViewUtils.addPressEffect(rechargeView);

            historyContainer.addView(rechargeView);
        }

        if (historyContainer.getChildCount() > 0)
        {
            historySection.setVisibility(View.VISIBLE);
        }
    }
}

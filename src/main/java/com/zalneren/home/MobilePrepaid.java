/*
 * Drives the prepaid mobile recharge form: it gathers a number, operator, circle and amount,
 * checks them, and passes them to MobilePrepaidConfirm, whose result comes back through
 * onActivityResult as either a RechargeResponse screen or a failure dialog. onCreate starts three
 * ApiRequestTasks. onResponse parses each body according to currentRequest, so that field must
 * name the expected reply before a request completes. The reply fills operatorList, the operator
 * and circle fields, and the planSheet, hasPromo and operatorCheck flags. Child screens for
 * operator, circle, plan and contact picks return through distinct request codes, and each code
 * writes a text field that the proceed check reads later.
 */
package com.zalneren.home;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.RechargeHistoryClickListener;
import unnamed.ApiRequestTask;
import unnamed.FieldTextWatcher;
import unnamed.OperatorClickListener;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.MenuEntry;
import unnamed.BitmapEntry;
import unnamed.HistoryListener;
import unnamed.StringUtils;
import unnamed.DialogParams;
import unnamed.CircleListListener;
import unnamed.OperatorImageLoader;
import unnamed.RechargeTouchListener;
import unnamed.DialogBuilder;
import unnamed.RequestConfig;
import unnamed.ResponseListener;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.RowClickListener;
import unnamed.BaseActivity;

/**
 * Implements four callback interfaces so that request tasks and helper listeners can hand circle
 * lists, balance messages, history rows and raw responses back to this same activity.
 */
public class MobilePrepaid extends BaseActivity implements CircleListListener, ApiResponseListener, HistoryListener, ResponseListener {

    /**
     * Each tv*Id view holds a raw id beside the et*Name field that shows its name. The proceed
     * check reads only the id views and treats "" or "0" as not chosen.
     */
    public TextView tvServiceTitle, tvOperatorId, tvCircleId, tvViewPlans, tvViewOffers, tvPlanDescription, tvStatusMessage, tvPlanSheetLink,
            tvOperatorLabel, tvCircleLabel, tvAmountLabel, tvOperatorRemark, tvAmountRemark, tvNumberRemark;
    public EditText etNumber, etOperatorName, etCircleName, etAmount;
    public AppCompatButton btnProceed;
    public MenuEntry serviceStatus;

    /**
     * currentRequest holds one of these codes. onResponse compares it with compareTo, so a value
     * outside 1 to 3 makes it ignore the body.
     */
    public static final int STATE_IDLE = 0;
    public Integer currentRequest = STATE_IDLE;
    public final Integer requestOperators = 1,
            requestOperatorDetails = 2,
            requestPlans = 3;

    public LinearLayout layoutHistory, layoutHistoryList;
    /**
     * operatorList holds BitmapEntry items and is rebuilt on every operators reply. findBitmap
     * looks an operator up in it by the id in tvOperatorId to get the icon for the confirm, result
     * and failure views.
     */
    public ArrayList operatorList = new ArrayList(), circleList = new ArrayList();
    /**
     * These are filled from the parameters reply. operatorCheck starts at "1" and drops to "0"
     * only when the first parameter has no operator_check key. hasPromo is forwarded unchanged to
     * the confirm screen.
     */
    public String planSheet = "", hasPromo = "", operatorCheck = "1";


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_prepaid);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvServiceTitle = findViewById(R.id.tv_service_title);
        etNumber = findViewById(R.id.et_number);
        tvOperatorId = findViewById(R.id.tv_operator_id);
        tvOperatorLabel = findViewById(R.id.tv_operator);
        etOperatorName = findViewById(R.id.et_operator_name);
        tvCircleId = findViewById(R.id.tv_circle_id);
        tvCircleLabel = findViewById(R.id.tv_circle);
        etCircleName = findViewById(R.id.et_circle_name);
        tvAmountLabel = findViewById(R.id.tv_amount);
        etAmount = findViewById(R.id.et_amount);
        tvViewPlans = findViewById(R.id.tv_view_plans);
        tvViewOffers = findViewById(R.id.tv_view_offers);
        tvPlanDescription = findViewById(R.id.tv_plan_description);
        tvStatusMessage = findViewById(R.id.tv_status_message);
        btnProceed = findViewById(R.id.btn_proceed_recharge);
        layoutHistory = findViewById(R.id.layout_history);
        layoutHistoryList = findViewById(R.id.layout_history_list);
        tvPlanSheetLink = findViewById(R.id.tv_plan_sheet_link);
        tvOperatorRemark = findViewById(R.id.tv_operator_remark);
        tvAmountRemark = findViewById(R.id.tv_amount_remark);
        tvNumberRemark = findViewById(R.id.tv_number_remark);
        findViewById(2131363256);
        findViewById(2131363257);
        findViewById(2131363258);

        AppUtils.appendRequiredMarker(tvOperatorLabel);
        AppUtils.appendRequiredMarker(tvServiceTitle);
        AppUtils.appendRequiredMarker(tvCircleLabel);
        AppUtils.appendRequiredMarker(tvAmountLabel);

        // Plan, offer and plan-sheet links and the history block start hidden. Only the parameters
        // reply or a non-empty history list makes them visible.
        tvPlanDescription.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.GONE);
        tvPlanSheetLink.setVisibility(View.GONE);
        tvViewPlans.setVisibility(View.GONE);
        tvViewOffers.setVisibility(View.GONE);


        Intent intent = getIntent();
        // serviceStatus is set only from this extra, yet its id is read just below, so callers are
        // expected to always pass ServiceStatus.
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (MenuEntry) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.name);
        }

        // Set before any request starts, so that the first reply handled by onResponse is parsed
        // as an operator list.
        currentRequest = requestOperators;
        HashMap<String, String> params = new HashMap<>();
        // The service id is sent through AppUtils.encryptAes rather than as plain text. The
        // parameters request further down does the same under the key service_type.
        params.put("service_id", AppUtils.encryptAes(serviceStatus.id));
        new ApiRequestTask(this, this, ApiUrls.SERVICE_DETAILS_URL, params, this, true).start();
        RequestConfig rc = new RequestConfig(this, this, this);
        new ApiRequestTask(this, this, ApiUrls.OPERATORS_URL, new HashMap<String, String>(), rc, true).start();


        // The number field and the operator id view each get a FieldTextWatcher with their own
        // index, 9 and 10, so edits to either can trigger follow-up work.
        etNumber.addTextChangedListener(new FieldTextWatcher(this, 9));
        // One OperatorClickListener class serves five views. Indices 0 to 4 are passed in the same
        // order as the views: operator, circle, plans, offers and plan sheet.
        etOperatorName.setOnClickListener(new OperatorClickListener(this, 0));
        etCircleName.setOnClickListener(new OperatorClickListener(this, 1));
        tvViewPlans.setOnClickListener(new OperatorClickListener(this, 2));
        tvViewOffers.setOnClickListener(new OperatorClickListener(this, 3));
        tvPlanSheetLink.setOnClickListener(new OperatorClickListener(this, 4));
        ViewUtils.applyClickEffect(btnProceed, etOperatorName, tvViewPlans, tvViewOffers, tvPlanSheetLink);

        HashMap<String, String> params1 = new HashMap<>();
        params1.put("service_type", AppUtils.encryptAes(serviceStatus.id));
        RequestConfig plansCallback = new RequestConfig(this, this, this, params1);
        new ApiRequestTask(this, this, ApiUrls.PARAMETERS_URL, params1, plansCallback, false).start();


        tvOperatorId.addTextChangedListener(new FieldTextWatcher(this, 10));
        // A contact icon is placed at the end of the number field, and the touch listener is
        // attached to the same field. The picker it can open returns under request code 1001,
        // handled in onActivityResult.
        etNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_contact, 0);
        etNumber.setOnTouchListener(new RechargeTouchListener(this, 2));

    }

    @Override
    public void setCircleList(ArrayList list) {
        // The list is stored as given, with no copy.
        circleList = list;
    }

    @Override
    public void onBalanceUpdated(String message, String status) {
        // Only message is shown; status is not used here.
        tvStatusMessage.setText(message);
    }

    @Override
    public void showRechargeHistory(ArrayList listData) {
        // Rebuilds the history rows from scratch. A divider is inserted before every row except
        // the first, so three items give five children.
        layoutHistoryList.removeAllViews();
        for (int x = 0; x < listData.size(); x++) {
            if (x > 0)
                layoutHistoryList.addView(LayoutInflater.from(this).inflate(R.layout.list_recharge_divider, null));

            View rowView = LayoutInflater.from(this).inflate(R.layout.list_recharge_history_plan, null);
            ImageView imgOperator = rowView.findViewById(R.id.img_operator);
            TextView tvNumber = rowView.findViewById(R.id.tv_number);
            TextView tvAmount = rowView.findViewById(R.id.tv_recharge_amount);
            TextView tvDate = rowView.findViewById(R.id.tv_date);
            TextView tvStatus = rowView.findViewById(R.id.tv_status);

            // Each item is a string map keyed by recharge_id, operator_id, operator_image, number,
            // amount, date and status. operator_id is read but not used for display.
            HashMap<String, String> niftyHash = (HashMap<String, String>) listData.get(x);
            String rechargeId = niftyHash.get("recharge_id");
            String operatorId = niftyHash.get("operator_id");
            String operatorImage = niftyHash.get("operator_image");
            AppUtils.loadImage(this, imgOperator, ApiUrls.IMAGE_BASE_URL + operatorImage);


            tvNumber.setText(niftyHash.get("number"));
            tvAmount.setText(niftyHash.get("amount"));
            tvDate.setText(niftyHash.get("date"));

            // Status codes 1 to 5 map to success, failed, pending, processing and refund. Any
            // other value leaves the status view with its layout defaults.
            String status = niftyHash.get("status");
            if (StringUtils.isStatusCode(1, status)) {
                tvStatus.setTextColor(getResources().getColor(R.color.success));
                tvStatus.setText(R.string.label_success);
            } else if (StringUtils.isStatusCode(2, status)) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.label_failed);
            } else if (StringUtils.isStatusCode(3, status)) {
                tvStatus.setTextColor(getResources().getColor(R.color.pending));
                tvStatus.setText(R.string.label_pending);
            } else if (StringUtils.isStatusCode(4, status)) {
                tvStatus.setTextColor(getResources().getColor(R.color.processing));
                tvStatus.setText(R.string.label_processing);
            } else if (StringUtils.isStatusCode(5, status)) {
                tvStatus.setTextColor(getResources().getColor(R.color.refund));
                tvStatus.setText(R.string.label_refund);
            }


            // Each row carries its own status and recharge id, so a tap opens that specific
            // recharge. The trailing 4 selects the listener's action.
            rowView.setOnClickListener(new RechargeHistoryClickListener(this, status, rechargeId, 4));
            ViewUtils.applyClickEffect(rowView);
            layoutHistoryList.addView(rowView);
        }
        // With an empty list no child is added, so the section keeps whatever visibility it
        // already had.
        if (layoutHistoryList.getChildCount() > 0)
            layoutHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code maps to one child screen: 9876 operator, 1654 circle, 5477 plan, 2001
        // confirm, and 1001 contact. Every branch also needs RESULT_OK and non-null data.
        if (requestCode == 9876 && resultCode == RESULT_OK && data != null) {
            String operatorId = data.getStringExtra("OperatorID");
            String operatorName = data.getStringExtra("OperatorName");
            tvOperatorId.setText(operatorId);
            etOperatorName.setText(operatorName);
        } else if (requestCode == 1654 && resultCode == RESULT_OK && data != null) {
            String circleId = data.getStringExtra("CircleID");
            String circleName = data.getStringExtra("CircleName");
            tvCircleId.setText(circleId);
            etCircleName.setText(circleName);
        } else if (requestCode == 5477 && resultCode == RESULT_OK && data != null) {
            String planAmount = data.getStringExtra("Amount");
            String planDescription = data.getStringExtra("Description");

            // A picked plan fills the amount and shows its description. onProceedRechargeClick
            // later forwards that description as the plan extra.
            etAmount.setText(planAmount);
            tvPlanDescription.setText(planDescription);
            tvPlanDescription.setVisibility(View.VISIBLE);
        } else if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            // handle recharge status data
            if (AppUtils.userProfile.loginState.equals("1") &&
                    data.hasExtra("status") &&
                    data.hasExtra("message") &&
                    data.hasExtra("amount") &&
                    data.hasExtra("txn_id") &&
                    data.hasExtra("op_ref")) {
                // The success path runs only when the user is logged in ("1") and all five result
                // extras are present. It opens RechargeResponse with the current form values and
                // finishes this screen, so back does not return to the form.
                String status = data.getStringExtra("status");
                String message = data.getStringExtra("message");
                String amount = data.getStringExtra("amount");
                String transactionId = data.getStringExtra("txn_id");
                String operatorRef = data.getStringExtra("op_ref");

                Intent intent = new Intent(this, RechargeResponse.class);
                intent.putExtra("status", status);
                intent.putExtra("operator_image", AppUtils.encodeBitmap(AppUtils.findBitmap(tvOperatorId.getText().toString(), operatorList)));
                intent.putExtra("operator", etOperatorName.getText().toString().trim());
                intent.putExtra("number", etNumber.getText().toString().trim());
                intent.putExtra("amount", amount);
                intent.putExtra("txn_id", transactionId);
                intent.putExtra("service_image", serviceStatus.image);
                intent.putExtra("service", serviceStatus.name);
                intent.putExtra("op_ref", operatorRef);
                intent.putExtra("message", message);
                startActivity(intent);
                finish();
            } else {
                // show failure dialog
                String response = data.getStringExtra("Response");
                // The fallback reads other keys, Response and Amount. A dialog appears only when
                // Response is status code 2; any other value closes the flow with no feedback.
                String amount = data.getStringExtra("Amount");
                if (StringUtils.isStatusCode(2, response)) {
                    int title_id;
                    // The dialog title depends on the service type: "1" gives the mobile title,
                    // "2" the DTH title, and any other value the electricity title.
                    if (serviceStatus.type.equals("1"))
                        title_id = R.string.title_recharge_failed_mobile;
                    else if (serviceStatus.type.equals("2"))
                        title_id = R.string.title_recharge_failed_dth;
                    else
                        title_id = R.string.title_recharge_failed_elect;
                    String declinedLabel = getResources().getString(title_id);
                    try {
                        DialogBuilder alertDialog = new DialogBuilder(this);
                        DialogParams dialogParams = (DialogParams) alertDialog.params;
                        // The dialog cannot be dismissed by back or by an outside tap, so the OK
                        // button wired below is the only way out.
                        dialogParams.cancelable = false;

                        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recharge_failed, null);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_leave_title);
                        ImageView imgOperator = view.findViewById(R.id.img_operator);
                        TextView tvNumber = view.findViewById(R.id.tv_number);
                        TextView tvOperator = view.findViewById(R.id.tv_operator_dialog);
                        TextView tvAmount = view.findViewById(R.id.tv_amount);
                        Button buttonOk = (Button) view.findViewById(R.id.buttonOk);

                        tvTitle.setText(declinedLabel);
                        imgOperator.setImageBitmap(AppUtils.findBitmap(tvOperatorId.getText().toString(), operatorList));
                        tvNumber.setText(etNumber.getText().toString().trim());
                        tvOperator.setText(etOperatorName.getText().toString());
                        tvAmount.setText(getResources().getString(R.string.label_amount) + amount);

                        dialogParams.view = view;
                        final Dialog dialog = alertDialog.create();
                        // A transparent window background lets the custom layout's own shape show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();

                        // The listener receives the dialog itself so it can close it. Code 10
                        // selects that action in RowClickListener.
                        buttonOk.setOnClickListener(new RowClickListener(10, this, dialog));
                        ViewUtils.applyClickEffect(buttonOk);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri valueUri = data.getData();
            Cursor cursor = getContentResolver().query(valueUri, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                // Separators are stripped first. A prefix is removed only when the result is not
                // 10 digits long: "+91 98765 43210" becomes "+919876543210" (13 chars), then
                // "9876543210". A 10-digit number starting with 91 is left intact.
                String number = PhoneNumberUtils.stripSeparators(
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                if (number.length() != 10) {
                    if (number.startsWith("+91"))
                        number = number.substring(3);
                    else if (number.startsWith("91"))
                        number = number.substring(2);
                }
                etNumber.setText(number);
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * The checks run in a fixed order, and only the first failure is reported, either as a field
     * error with focus or as a toast. The next screen starts only when every check passes.
     */
    public void onProceedRechargeClick(View view) {
        Boolean allValid = false;
        String number = etNumber.getText().toString().trim();
        String amountStr = etAmount.getText().toString().trim();
        Double amount = 0.0;
        // An amount such as "abc" or "" fails to parse and stays 0.0, so it is rejected by the
        // amount check below as if it were empty.
        try {
            amount = Double.parseDouble(amountStr);
        } catch (Exception ex) {
            // an unparsable amount counts as 0
        }
        if (number.equals("")) {
            etNumber.setError(getResources().getString(R.string.error_empty_number));
            etNumber.requestFocus();
        } else if (number.length() != 10 || !AppUtils.isValidMobileNumber(number)) {
            etNumber.setError(getResources().getString(R.string.error_mobile_invalid));
            etNumber.requestFocus();
        } else if (StringUtils.textEquals(tvOperatorId, "") || StringUtils.textEquals(tvOperatorId, "0")) {
            AppUtils.showToast(this, getResources().getString(R.string.error_empty_operator_id));
        } else if (StringUtils.textEquals(tvCircleId, "") || StringUtils.textEquals(tvCircleId, "0")) {
            AppUtils.showToast(this, getResources().getString(R.string.error_empty_circle));
        } else if (amount.compareTo(0.0) <= 0) {
            etAmount.setError(getResources().getString(R.string.error_empty_amount));
            etAmount.requestFocus();
        } else {
            allValid = true;
        }
        if (allValid) {
            try {
                Intent intent = new Intent(this, MobilePrepaidConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", tvOperatorId.getText().toString().trim());
                intent.putExtra("operator_name", etOperatorName.getText().toString().trim());
                // The operator icon is looked up in operatorList by the current id and encoded for
                // the intent. An icon that has not loaded yet is passed along in whatever state
                // findBitmap returns it.
                intent.putExtra("operator_image", AppUtils.encodeBitmap(AppUtils.findBitmap(tvOperatorId.getText().toString(), operatorList)));

                intent.putExtra("mobile_number", etNumber.getText().toString().trim());
                intent.putExtra("circle_id", tvCircleId.getText().toString().trim());
                intent.putExtra("circle", etCircleName.getText().toString().trim());
                intent.putExtra("amount", etAmount.getText().toString().trim());
                intent.putExtra("has_promo", hasPromo);

                String planDescription = tvPlanDescription.getText().toString().trim();
                // The plan extra is added only when a plan description exists, so the confirm
                // screen can tell a typed amount from a chosen plan.
                if (!planDescription.equals(""))
                    intent.putExtra("plan", planDescription);

                // Request code 2001 routes the confirm screen's result to the success or failure
                // branch of onActivityResult.
                startActivityForResult(intent, 2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openContactPicker() {
        // Picking from the phone content type returns a data row, which lets onActivityResult read
        // its NUMBER column directly.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        try {
            startActivityForResult(contactPickerIntent, 1001);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            // If no app can handle the pick intent, the user gets a toast instead of a crash.
            AppUtils.showToast(this, getResources().getString(R.string.error_units_not_available));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6571: {
                // Request 6571 opens the picker only when the first result is granted. An empty
                // results array, which can come from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else
                    AppUtils.showToast(this, getResources().getString(R.string.error_read_contact_permission_required));
            }
            break;
            default:
                // do nothing
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        (new ClickContext(this, this, this, false, 13)).start();
    }


    @Override
    public void onResponse(String response, boolean error) {
        // Failed requests are ignored here, which leaves all fields and flags as they were.
        if (error) {
            // do nothing
        } else {
            if (currentRequest.compareTo(requestOperators) == 0) {
                // The list is replaced before parsing, so a failed or non-"1" reply leaves it
                // empty rather than stale.
                operatorList = new ArrayList();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        for (int r = 0; r < jArray.length(); r++) {
                            JSONObject mObject = jArray.getJSONObject(r);
                            String op_id = mObject.getString("operator_id");
                            String op_name = mObject.getString("operator_name");
                            String op_icon = mObject.getString("icon");
                            // Each entry starts with a null bitmap. An OperatorImageLoader task is
                            // started per entry with the entry passed in, so icons arrive after
                            // the list is built.
                            BitmapEntry be = new BitmapEntry(op_id, op_name, op_icon, null);
                            operatorList.add(be);
                            new OperatorImageLoader(this, 2).execute(be);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // This sits outside the try block, so an operator preset in the launching intent
                // is applied even when the list failed to parse.
                Intent intent = getIntent();
                if (intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")) {
                    String operatorId = intent.getStringExtra("OperatorID");
                    String operatorName = intent.getStringExtra("OperatorName");
                    tvOperatorId.setText(operatorId);
                    etOperatorName.setText(operatorName);
                }
            } else if (currentRequest.compareTo(requestOperatorDetails) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jObject = jsonObject.getJSONObject("data");
                        String operatorId = jObject.getString("operator_id");
                        String operatorName = jObject.getString("operator_name");
                        String circleId = jObject.getString("circle_id");
                        String circleName = jObject.getString("circle_name");
                        // The four values must be non-empty and not the text "null", which
                        // org.json getString returns for a JSON null. Otherwise the current
                        // choices stay untouched.
                        if (!operatorId.equals("") && !operatorId.equals("null") &&
                                !circleId.equals("") && !circleId.equals("null") &&
                                !operatorName.equals("") && !operatorName.equals("null") &&
                                !circleName.equals("") && !circleName.equals("null")) {
                            tvOperatorId.setText(operatorId);
                            etOperatorName.setText(operatorName);


                            tvCircleId.setText(circleId);
                            etCircleName.setText(circleName);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a malformed reply the ids go back to "0" and the names are cleared, so
                    // the proceed check asks the user to choose again.
                    tvOperatorId.setText("0");
                    etOperatorName.setText("");
                    tvCircleId.setText("0");
                    etCircleName.setText("");
                }
            } else if (currentRequest.compareTo(requestPlans) == 0) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.getString("status");
                    if (status.equals("1")) {
                        jObject = jObject.getJSONObject("data");
                        String operatorRemark = "";

                        // Optional keys are read through has() with "" as the fallback. has_plan,
                        // has_roffer, has_promo and parameters are read directly, and a missing
                        // one throws into the catch. In that case planSheet may already be updated
                        // while no view changes.
                        planSheet = jObject.has("plan_sheet") ? jObject.getString("plan_sheet") : "";
                        if (jObject.has("operator_remark"))
                            operatorRemark = jObject.getString("operator_remark");

                        String amountRemark = "";
                        if (jObject.has("amount_remark"))
                            amountRemark = jObject.getString("amount_remark");

                        String hasPlan = jObject.getString("has_plan");
                        String hasROffer = jObject.getString("has_roffer");
                        hasPromo = jObject.getString("has_promo");

                        String numberRemark = "";
                        if (jObject.has("number_remark"))
                            numberRemark = jObject.getString("number_remark");

                        if (jObject.has("customer_care"))
                            jObject.getString("customer_care");

                        // parameters holds a JSON array encoded as a string, so it is parsed a
                        // second time. Only its first element is examined, and an empty array
                        // leaves operatorCheck as it was.
                        String parameters = jObject.getString("parameters");
                        JSONArray pArray = new JSONArray(parameters);
                        if (pArray.length() > 0) {
                            JSONObject mObject = pArray.getJSONObject(0);
                            if (mObject.has("operator_check")) {
                                operatorCheck = mObject.getString("operator_check");
                            } else
                                operatorCheck = "0";
                        }

                        // Each optional link or remark is shown only when its value is neither
                        // empty nor the text "null", and hidden otherwise. A second reply can
                        // therefore hide views that an earlier one showed.
                        if (!planSheet.equals("") && !planSheet.equals("null"))
                            tvPlanSheetLink.setVisibility(View.VISIBLE);
                        else
                            tvPlanSheetLink.setVisibility(View.GONE);

                        if (!operatorRemark.equals("") && !operatorRemark.equals("null")) {
                            tvOperatorRemark.setText(operatorRemark);
                            tvOperatorRemark.setVisibility(View.VISIBLE);
                        } else
                            tvOperatorRemark.setVisibility(View.GONE);

                        if (!amountRemark.equals("") && !amountRemark.equals("null")) {
                            tvAmountRemark.setText(amountRemark);
                            tvAmountRemark.setVisibility(View.VISIBLE);
                        } else
                            tvAmountRemark.setVisibility(View.GONE);

                        if (!numberRemark.equals("") && !numberRemark.equals("null")) {
                            tvNumberRemark.setText(numberRemark);
                            tvNumberRemark.setVisibility(View.VISIBLE);
                        } else
                            tvNumberRemark.setVisibility(View.GONE);

                        // The offers and plans links follow the flags exactly: "1" shows them and
                        // any other value hides them.
                        if (hasROffer.equals("1"))
                            tvViewOffers.setVisibility(View.VISIBLE);
                        else
                            tvViewOffers.setVisibility(View.GONE);

                        if (hasPlan.equals("1"))
                            tvViewPlans.setVisibility(View.VISIBLE);
                        else
                            tvViewPlans.setVisibility(View.GONE);
                    } else {
                        // Here jObject is still the top-level reply, because it is reassigned to
                        // data only in the success branch.
                        String message = jObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}

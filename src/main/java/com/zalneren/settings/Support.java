/*
 * Loads support contact details from the server and shows them, with tappable phone, WhatsApp and
 * address views. onCreate wires the views, sets state to STATE_LOAD and sends the request;
 * onResponse fills the views only while state equals STATE_LOAD. Calling is two-step.
 * callWithPermission dials at once if CALL_PHONE is granted; otherwise it requests the permission
 * using one of four request codes. onRequestPermissionsResult maps that code back to the matching
 * phone TextView and dials it. The request code is the only link between the request and the
 * number dialed.
 */
package com.zalneren.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.PermissionRequester;
import unnamed.ApiResponseListener;
import unnamed.SupportClickListener;
import unnamed.ViewUtils;

public class Support extends BaseActivity implements ApiResponseListener {
    public TextView customerSupportPhone1;
    public TextView customerSupportPhone2;
    public TextView salesPhone1;
    public TextView salesPhone2;
    public TextView whatsappText;
    public TextView supportEmailText;
    public TextView salesEmailText;
    public TextView addressText;
    public LinearLayout supportLayout;
    public LinearLayout emailLayout;
    /**
     * state is set to STATE_LOAD before the request is sent, and onResponse ignores replies while
     * state holds any other value.
     */
    public Integer state = 0;
    public final Integer STATE_LOAD = 1;

    /**
     * These request codes tie a permission request back to one of the four phone TextViews; they
     * must stay distinct so the result dials the right number.
     */
    private static final int PERMISSION_CALL_CUSTOMER_PHONE_1 = 6479;
    private static final int PERMISSION_CALL_CUSTOMER_PHONE_2 = 6578;
    private static final int PERMISSION_CALL_SALES_PHONE_1 = 3678;
    private static final int PERMISSION_CALL_SALES_PHONE_2 = 3154;



    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558554);

        getActionBarHelper().setTitle(R.string.support_title);
        getActionBarHelper().setupToolbar();
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        customerSupportPhone1 = (TextView) findViewById(R.id.tv_support_phone);
        customerSupportPhone2 = (TextView) findViewById(R.id.tv_support_phone_2);
        salesPhone1 = (TextView) findViewById(R.id.tv_sales_phone);
        salesPhone2 = (TextView) findViewById(R.id.tv_sales_phone_2);
        whatsappText = (TextView) findViewById(R.id.tv_whatsapp);
        supportEmailText = (TextView) findViewById(R.id.tv_email_id);
        salesEmailText = (TextView) findViewById(R.id.tv_email_id_2);
        addressText = (TextView) findViewById(R.id.tv_zalneren_address);
        supportLayout = (LinearLayout) findViewById(R.id.ll_support_details);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email_details);

        // Hide the contact sections when opened with an email extra
        if (getIntent().hasExtra("email")) {
            // Both sections are hidden, but onResponse still fills their text views.
            supportLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        }

        // Underline phone numbers and whatsapp text
        customerSupportPhone1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerSupportPhone2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesPhone1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesPhone2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        whatsappText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Set click listeners on the phone numbers
        customerSupportPhone1.setOnClickListener(new SupportClickListener(this, 0));
        customerSupportPhone2.setOnClickListener(new SupportClickListener(this, 1));
        salesPhone1.setOnClickListener(new SupportClickListener(this, 2));
        salesPhone2.setOnClickListener(new SupportClickListener(this, 3));

        // Set click listener on the whatsapp text
        whatsappText.setOnClickListener(new SupportClickListener(this, 4));

        // Set click listener on the address text
        addressText.setOnClickListener(new SupportClickListener(this, 5));

        // Request support details
        state = STATE_LOAD;

        // Get response from server
        HashMap<String, String> postParams = new HashMap<String, String>();

        // The activity is the listener, so the reply reaches onResponse.
        new ApiRequestTask(this, this, ApiUrls.SUPPORT_INFO, postParams, this, true).execute();

        ViewUtils.styleViews(customerSupportPhone1, customerSupportPhone2,
                salesPhone1, salesPhone2, whatsappText, addressText);
    }

    public final void dial(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly and requires CALL_PHONE, so callers check that
        // permission first. The trimmed number gets the fixed "tel:+91" prefix; for example,
        // "9876543210" becomes tel:+919876543210.
        callIntent.setData(Uri.parse("tel:+91" + number));
        startActivity(callIntent);
    }

    /**
     * permissionID serves as the request code when asking for the permission and also selects
     * which TextView's number is dialed.
     */
    public static void callWithPermission(Support activity, int permissionID) {
        // Without the permission, both branches request CALL_PHONE with permissionID, and dialing
        // then waits for onRequestPermissionsResult.
        if (ContextUtils.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.shouldShowRationale(activity, Manifest.permission.CALL_PHONE)) {
                String[] permissionRequestList = new String[]{Manifest.permission.CALL_PHONE};

                PermissionRequester.requestPermissions(activity, permissionRequestList, permissionID);
            } else {
                String[] permissionRequestList = new String[]{Manifest.permission.CALL_PHONE};

                PermissionRequester.requestPermissions(activity, permissionRequestList, permissionID);
            }
        } else {
            // A given code matches at most one of the four checks across these two if chains; any
            // other code dials nothing.
            if (permissionID == PERMISSION_CALL_CUSTOMER_PHONE_1)
                activity.dial(activity.customerSupportPhone1.getText().toString().trim());
            else if (permissionID == PERMISSION_CALL_CUSTOMER_PHONE_2)
                activity.dial(activity.customerSupportPhone2.getText().toString().trim());

            if (permissionID == PERMISSION_CALL_SALES_PHONE_1)
                activity.dial(activity.salesPhone1.getText().toString().trim());
            else if (permissionID == PERMISSION_CALL_SALES_PHONE_2)
                activity.dial(activity.salesPhone2.getText().toString().trim());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes other than the four defined here are ignored.
        switch (requestCode) {
            case PERMISSION_CALL_CUSTOMER_PHONE_1:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dial(customerSupportPhone1.getText().toString().trim());
                } else {
                    AppUtils.showToast(Support.this,
                            getResources().getString(R.string.dialog_permission_phone_denied));
                }
            break;

            case PERMISSION_CALL_CUSTOMER_PHONE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dial(customerSupportPhone2.getText().toString().trim());
                } else {
                    AppUtils.showToast(Support.this,
                            getResources().getString(R.string.dialog_permission_phone_denied));
                }
            break;

            case PERMISSION_CALL_SALES_PHONE_1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dial(salesPhone1.getText().toString().trim());
                } else {
                    AppUtils.showToast(Support.this,
                            getResources().getString(R.string.dialog_permission_phone_denied));
                }
            break;

            case PERMISSION_CALL_SALES_PHONE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dial(salesPhone2.getText().toString().trim());
                } else {
                    AppUtils.showToast(Support.this,
                            getResources().getString(R.string.dialog_permission_phone_denied));
                }
            break;
        }
    }

    @Override
    public final void onResponse(String response, boolean isList) {
        if(!isList){
            if(state.compareTo(STATE_LOAD) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // Extract details
                        JSONObject data = jsonObject.getJSONObject("data");

                        // Concatenating with an empty string yields a plain String copy of the
                        // value.
                        String customerSupport = "" + data.getString("customer_support");
                        String salesSupport = "" + data.getString("sales_support");
                        String whatsapp = data.getString("whatsapp_support");
                        String supportEmail = data.getString("support_email");
                        String salesEmail = data.getString("sales_email");
                        String address = data.getString("address");

                        // Set text to view. Also split at a comma if present and set two numbers (inputs 1 & 2)
                        if (customerSupport.contains(",")) {
                            // A value such as "111, 222" puts "111" into the first view and "222"
                            // into the second; anything after a second comma is ignored.
                            String[] phones = customerSupport.split(",");
                            customerSupportPhone1.setText(phones[0].trim());
                            customerSupportPhone2.setText(phones[1].trim());
                        } else {
                            // Without a comma, only the first view is set and the second keeps its
                            // layout text.
                            customerSupportPhone1.setText(customerSupport);
                        }

                        if (salesSupport.contains(",")) {
                            String[] phones = salesSupport.split(",");
                            salesPhone1.setText(phones[0].trim());
                            salesPhone2.setText(phones[1].trim());
                        } else {
                            salesPhone1.setText(salesSupport);
                        }

                        whatsappText.setText(whatsapp);
                        supportEmailText.setText(supportEmail);
                        salesEmailText.setText(salesEmail);
                        addressText.setText(address);
                    } else {
                        AppUtils.showToast(Support.this, jsonObject.getString("message"));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    // Besides the stack trace, a fixed English toast tells the user the details
                    // failed to load.
                    AppUtils.showToast(Support.this, "Unable to load support details");
                }
            }
        }
    }
}

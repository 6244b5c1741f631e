package com.zalneren.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.HistoryItem;
import unnamed.PackageCheckListener;
import unnamed.PackageChoiceListener;
import unnamed.PackageItem;
import unnamed.PackageLabelClickListener;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * Assigns packages to a downline member. Loading takes two requests, downline details first and
 * then the package list, and state tells onResponse which reply it is handling.
 */
public class SetPackages extends BaseActivity implements ApiResponseListener {
    public static final int INITIAL_STATE = 0;
    public LinearLayout type7Layout;
    public LinearLayout type6Layout;
    public LinearLayout type5Layout;
    public LinearLayout type4Layout;
    public LinearLayout type3Layout;
    public LinearLayout type2Layout;
    public TextView type7Label;
    public TextView type6Label;
    public TextView type5Label;
    public TextView type4Label;
    public TextView type3Label;
    public TextView type2Label;
    public Button submitButton;
    public HistoryItem member;
    public ArrayList type7Packages;
    public ArrayList type6Packages;
    public ArrayList type5Packages;
    public ArrayList type4Packages;
    public ArrayList type3Packages;
    public ArrayList type2Packages;
    public ArrayList selectedPackageIds;



    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Set before each request, because onResponse dispatches on it; it must be updated before
     * execute() is called.
     */
    public Integer state = 0;
    public final Integer STATE_LOAD_PACKAGES = 1;
    public final Integer STATE_SUBMIT = 2;
    public final Integer STATE_LOAD_DOWNLINE = 3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558552);

        getActionBarHelper().setTitle(R.string.setpackages_title);
        getActionBarHelper().setupToolbar();
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        type7Layout = (LinearLayout) findViewById(R.id.ll_type7);
        type6Layout = (LinearLayout) findViewById(R.id.ll_type6);
        type5Layout = (LinearLayout) findViewById(R.id.ll_type5);
        type4Layout = (LinearLayout) findViewById(R.id.ll_type4);
        type3Layout = (LinearLayout) findViewById(R.id.ll_type3);
        type2Layout = (LinearLayout) findViewById(R.id.ll_type2);

        type7Label = (TextView) findViewById(R.id.tv_type7);
        type6Label = (TextView) findViewById(R.id.tv_type6);
        type5Label = (TextView) findViewById(R.id.tv_type5);
        type4Label = (TextView) findViewById(R.id.tv_type4);
        type3Label = (TextView) findViewById(R.id.tv_type3);
        type2Label = (TextView) findViewById(R.id.tv_type2);

        submitButton = (Button) findViewById(R.id.b_submit_packages);

        // Set click listeners on the package type labels
        type7Label.setOnClickListener(new PackageLabelClickListener(this, 0));
        type6Label.setOnClickListener(new PackageLabelClickListener(this, 1));
        type5Label.setOnClickListener(new PackageLabelClickListener(this, 2));
        type4Label.setOnClickListener(new PackageLabelClickListener(this, 3));
        type3Label.setOnClickListener(new PackageLabelClickListener(this, 4));
        type2Label.setOnClickListener(new PackageLabelClickListener(this, 5));

        ViewUtils.styleViews(submitButton);

        // Read the member passed by the caller
        Intent intent = getIntent();

        // Without the Member extra no request is made, the package lists stay null, and submitting
        // only shows the no-package message.
        if (intent.hasExtra("Member")) {
            member = (HistoryItem) intent.getSerializableExtra("Member");

            // Determine type by parsing member object's customer type
            Integer memberType = 0;

            try {
                memberType = Integer.parseInt(member.customerType);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Set visibility according to customer type
            switch (memberType) {
                case 5:
                    type2Layout.setVisibility(View.GONE);
                    type3Layout.setVisibility(View.GONE);
                    type4Layout.setVisibility(View.GONE);
                    type5Layout.setVisibility(View.GONE);
                break;

                case 4:
                    type2Layout.setVisibility(View.GONE);
                    type3Layout.setVisibility(View.GONE);
                    type4Layout.setVisibility(View.GONE);
                    break;

                case 3:
                    type2Layout.setVisibility(View.GONE);
                    type3Layout.setVisibility(View.GONE);
                    break;

                case 2:
                    type2Layout.setVisibility(View.GONE);
                    break;
            }

            // Request the downline member's package details
            state = STATE_LOAD_DOWNLINE;

            HashMap<String, String> postParams = new HashMap<String, String>();
            postParams.put("downline_id", AppUtils.encryptAes(member.id));

            // Get response from server
            new ApiRequestTask(this, this, ApiUrls.DOWNLINE_DETAILS, postParams, this, true).execute();
        }
    }

    /**
     * Method that handles the Submit button click event. It sends the selected package IDs to the
     * server along with the member to whom the packages are to be assigned.
     *
     * @param v Specifies the view that is clicked to start the event.
     */
    public void onSubmitClick(View v) {
        // Collect a list of all selected package IDs in a JSONArray
        JSONArray selectedPackages = new JSONArray();

        // Sections are read from type 7 down to type 2, so the array lists IDs in that order.
        collectSelectedIds(selectedPackages, type7Layout, type7Packages);
        collectSelectedIds(selectedPackages, type6Layout, type6Packages);
        collectSelectedIds(selectedPackages, type5Layout, type5Packages);
        collectSelectedIds(selectedPackages, type4Layout, type4Packages);
        collectSelectedIds(selectedPackages, type3Layout, type3Packages);
        collectSelectedIds(selectedPackages, type2Layout, type2Packages);

        // An empty selection sends nothing and shows a message instead.
        if (selectedPackages.length() > 0) {
            // Request assignment of the packages to the downline member
            state = STATE_SUBMIT;

            HashMap<String, String> postParams = new HashMap<String, String>();
            // The IDs travel encrypted as a JSON array string such as "[12,15]". member is
            // non-null here: selections exist only after the package list loads, and that list is
            // requested only when the Member extra was present.
            postParams.put("package_id", AppUtils.encryptAes(selectedPackages.toString()));
            postParams.put("downline_id", AppUtils.encryptAes(member.id));

            // Get response from server
            String url = ApiUrls.ASSIGN_PACKAGES;

            new ApiRequestTask(this, this, url, postParams, this, true).execute();
        } else {
            // Show error in Toast that no packages are selected
            AppUtils.showToast(SetPackages.this,
                    getResources().getString(R.string.setpackages_no_package));
        }
    }

    /**
     * Helper method to:
     * 1. Collect the IDs of all packages marked as selected in a specified type section.
     * 2. Populate the JSONArray provided as the first argument with the selected IDs.
     *
     * @param ids A reference to the JSONArray to store the selected IDs in.
     * @param section A reference to the LinearLayout representing the type wherein search is performed.
     * @param type A reference to the ArrayList of corresponding package items in the specified type.
     */
    public static void collectSelectedIds(JSONArray ids, View section, ArrayList type) {
        // Hidden sections contribute nothing, even if their items were preselected from the
        // downline details. A null list, which is the case before packages load, is skipped.
        if(section.getVisibility() == View.VISIBLE && type != null) {
            for (PackageItem item : (ArrayList<PackageItem>) type) {
                if(item.selected) {
                    // IDs are sent as JSON numbers, so each must parse as an int; a non-numeric ID
                    // throws out of the submit click.
                    ids.put(Integer.parseInt(item.id));
                }
            }
        }
    }

    /**
     * Helper method to:
     * 1. Parse the ArrayList passed as an argument.
     * 2. Display the names of all selected package items in the provided TextView.
     *
     * @param view The TextView wherein the names of the selected packages should be displayed.
     * @param packages The ArrayList containing all packages of a type.
     */
    public static void showSelectedNames(TextView view, ArrayList packages) {
        // Joins the names of selected items with ", ", as in "Basic, Plus". With nothing selected,
        // the label is cleared.
        StringBuilder headers = new StringBuilder();

        for (PackageItem pack : (ArrayList<PackageItem>) packages) {
            if (pack.selected) {
                if (headers.length() > 0) {
                    headers.append(", ");
                }
                headers.append(pack.name);
            }
        }

        view.setText(headers.toString());
    }

    /**
     * Method to display a dialog containing a multiple choice list populated with the items provided.
     *
     * @param label The TextView wherein the names of the selected packages should be displayed.
     * @param typeOfPackages The ArrayList containing all packages of a type.
     * @param title Title of the dialog to be created.
     */
    public final void showSelectionDialog(TextView label, ArrayList typeOfPackages, String title) {
        // Create items and selection arrays from the array list argument
        String[] items = new String[typeOfPackages.size()];
        boolean[] selection = new boolean[typeOfPackages.size()];

        for (int i = 0; i < typeOfPackages.size(); i++) {
            items[i] = ((PackageItem) typeOfPackages.get(i)).name;
            selection[i] = ((PackageItem) typeOfPackages.get(i)).selected;
        }

        // Displays a multiple-choice dialog populating it with the items provided as an argument
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.cancelable = false;
        // The same selection array goes to the choice listener, the dialog's checked items and the
        // Done listener, so all three see the same toggles. This method does not change the
        // PackageItem list itself.
        PackageChoiceListener choiceListener = new PackageChoiceListener(selection);
        params.items = items;
        params.multiChoiceListener = choiceListener;
        params.checkedItems = selection;
        params.isMultiChoice = true;
        PackageCheckListener checkListener = new PackageCheckListener(this, typeOfPackages, selection, label);
        params.positiveText = params.context.getText(R.string.generic_done);
        params.positiveListener = checkListener;
        DialogDismissListener cancelListener = new DialogDismissListener();
        params.negativeText = params.context.getText(R.string.generic_cancel);
        params.negativeListener = cancelListener;
        builder.create().show();
    }

    @Override
    public final void onResponse(String response, boolean isList) {
        if(!isList) {
            // compareTo compares the Integer values, whereas == on Integer objects compares
            // references.
            if(state.compareTo(STATE_LOAD_PACKAGES) == 0) {
                // Instantiate package lists
                type7Packages = new ArrayList();
                type6Packages = new ArrayList();
                type5Packages = new ArrayList();
                type4Packages = new ArrayList();
                type3Packages = new ArrayList();
                type2Packages = new ArrayList();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // Extract data array from the object and store each object as a package
                        JSONArray list = jsonObject.getJSONArray("data");
                        for (int k = 0; k < list.length(); k++) {
                            JSONObject pack = list.getJSONObject(k);

                            // Extract package details
                            String id = pack.getString("package_id");
                            String name = pack.getString("package_name");
                            String type = pack.getString("customer_type");

                            // Parse type to integer
                            Integer type1 = 0;

                            try {
                                type1 = Integer.parseInt(type);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Preselected when the downline details listed this ID. If that
                            // request failed, selectedPackageIds is null and nothing is
                            // preselected.
                            Boolean isSelected = false;
                            if (selectedPackageIds != null) {
                                isSelected = selectedPackageIds.contains(id);
                            }

                            // Create item object
                            PackageItem item = new PackageItem();
                            item.id = id;
                            item.name = name;
                            item.selected = isSelected;

                            // Add item to array based on its type
                            switch (type1) {
                                case 7:
                                    type7Packages.add(item);
                                    break;

                                case 6:
                                    type6Packages.add(item);
                                    break;

                                case 5:
                                    type5Packages.add(item);
                                    break;

                                case 4:
                                    type4Packages.add(item);
                                    break;

                                case 3:
                                    type3Packages.add(item);
                                    break;

                                case 2:
                                    type2Packages.add(item);
                                    break;
                            }
                        }
                    } else {
                        AppUtils.showToast(SetPackages.this, jsonObject.getString("message"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Display selections by the user in text views
                showSelectedNames(type7Label, type7Packages);
                showSelectedNames(type6Label, type6Packages);
                showSelectedNames(type5Label, type5Packages);
                showSelectedNames(type4Label, type4Packages);
                showSelectedNames(type3Label, type3Packages);
                showSelectedNames(type2Label, type2Packages);
            }
            else{
                if(state.compareTo(STATE_SUBMIT) == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        if (status.equals("1")) {
                            AppUtils.showToast(SetPackages.this, message);
                            // RESULT_OK tells the caller the assignment succeeded. On failure the
                            // screen stays open with the server message.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            AppUtils.showToast(SetPackages.this, message);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                else if(state.compareTo(STATE_LOAD_DOWNLINE) == 0){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");

                        if (status.equals("1")) {
                            // Populate ArrayList from data array in response
                            selectedPackageIds = new ArrayList();
                            JSONArray data = jsonObject.getJSONArray("data");

                            for(int i = 0 ; i < data.length() ; i++){
                                // toString stores each ID as a string so that contains() matches
                                // the package_id strings; a numeric 12 becomes "12".
                                selectedPackageIds.add(data.get(i).toString());
                            }
                        } else {
                            AppUtils.showToast(SetPackages.this, jsonObject.getString("message"));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // Request the package list
                    state = STATE_LOAD_PACKAGES;

                    String url = ApiUrls.PACKAGE_LIST;
                    HashMap<String, String> postParams = new HashMap<String, String>();

                    new ApiRequestTask(SetPackages.this, SetPackages.this, url, postParams, SetPackages.this, true).execute();
                }
            }
        }
    }
}

/*
 * One ArrayAdapter serves five screens, and the constructor used decides which. Each constructor
 * fixes mode (0 DTHCustomerCare, 1 FundTransfer, 2 MemberTransactionHistory, 3 MyCommission, 4
 * Pay2NewDMTBeneficiaries), the row layout, and whether the screen is kept in owner or in source.
 * getView switches on mode to bind one row type from items and attach RowClickListener actions.
 * getFilter gives modes 1 to 3 a FilterDelegate that is built lazily and cached in owner.
 * onResponse parses a JSON server reply: mode 3 opens a dialog of commission ranges, and every
 * other mode runs the beneficiary branch.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.settings.DTHCustomerCare;
import com.zalneren.settings.FundTransfer;
import com.zalneren.settings.MyCommission;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiTypeListAdapter extends ArrayAdapter implements ApiResponseListener {

    /**
     * Modes 0 and 4 store their screen here. Modes 1 to 3 leave it null until getFilter caches
     * their FilterDelegate in it, so its type depends on mode.
     */
    public Object owner;
    public final ArrayList items;
    /**
     * The same layout id is handed to super, and getView inflates it for every row.
     */
    public final int layoutRes;
    public final Context context;

    /**
     * Set once per constructor and never changed. It picks the branch in getView, getFilter and
     * onResponse. Mode 4 has no case label of its own and is served by the default branches.
     */
    public final int mode;

    /**
     * Holds the screen for modes 1 to 3. Mode 4 sets it to an empty string and mode 0 leaves it
     * null. Only getView cases 1 to 3 and onResponse mode 3 read it.
     */
    public Object source;

    /**
     * Mode 0. The screen is passed twice: once as owner and once as the context used for inflation
     * and image loading.
     */
    public MultiTypeListAdapter(DTHCustomerCare activity, DTHCustomerCare context, ArrayList items) {
        super(context, R.layout.dth_list_item, items);
        this.mode = 0;
        this.owner = activity;
        this.context = context;
        this.layoutRes = R.layout.dth_list_item;
        this.items = items;
    }

    /**
     * Mode 4. onResponse's default branch casts both owner and context back to this screen type,
     * so both must be this activity.
     */
    public MultiTypeListAdapter(Pay2NewDMTBeneficiaries activity, Pay2NewDMTBeneficiaries context, ArrayList items) {
        super(context, 2131558752, items);
        this.mode = 4;
        this.owner = activity;
        this.source = "";
        this.context = context;
        this.layoutRes = 2131558752;
        this.items = items;
    }

    /**
     * Mode 2. The screen goes to source, and owner stays null for the filter cache.
     */
    public MultiTypeListAdapter(MemberTransactionHistory activity, Context context, ArrayList items) {
        super(context, 2131558685, items);
        this.mode = 2;
        this.source = activity;
        this.context = context;
        this.items = items;
        this.layoutRes = 2131558685;
    }

    /**
     * Mode 3. The screen in source is used for string resources in getView and as the dialog host
     * in onResponse.
     */
    public MultiTypeListAdapter(MyCommission activity, Context context, ArrayList items) {
        super(context, 2131558655, items);
        this.mode = 3;
        this.source = activity;
        this.context = context;
        this.layoutRes = 2131558655;
        this.items = items;
    }

    /**
     * Mode 1. source must be the FundTransfer screen because getView reads its resources.
     */
    public MultiTypeListAdapter(FundTransfer activity, Context context, ArrayList items) {
        super(context, 2131558659, items);
        this.mode = 1;
        this.source = activity;
        this.context = context;
        this.layoutRes = 2131558659;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        
        switch (mode) {
            case 0: {
                // Requires context to be the DTHCustomerCare from the mode-0 constructor; any
                // other context makes this cast throw.
                itemView = LayoutInflater.from((DTHCustomerCare) context).inflate(layoutRes, null);

                Context ctx = (DTHCustomerCare) context;
                ImageView imageOpName = (ImageView) itemView.findViewById(R.id.img_opr_name);
                ImageView imgCopy = (ImageView) itemView.findViewById(2131362331);
                TextView txtOpName = (TextView) itemView.findViewById(R.id.txt_opr_name);
                final TextView txtCareNumber = (TextView) itemView.findViewById(R.id.txt_care_number);

                // Mode-0 items are HashMaps keyed by the strings below. A missing operator_image
                // key turns the URL into the base followed by "null", because string concatenation
                // renders null that way.
                HashMap map = (HashMap) items.get(position);

                String operatorId = (String) map.get("operator_id");
                String strOpName = (String) map.get("operator_name");
                String strCareNumber = (String) map.get("care_number");
                String strOpImage = (String) map.get("operator_image");

                AppUtils.loadImage(ctx, imageOpName, ApiUrls.imageBaseUrl + strOpImage);
                txtOpName.setText(strOpName);
                txtCareNumber.setText(strCareNumber);

                // The listener tagged 3 receives the care-number TextView rather than its text.
                itemView.setOnClickListener(new RowClickListener(3, this, txtCareNumber));
                
                ViewUtils.applyTouchFeedback(itemView);
                
                break;
            }
            
            case 1: {
                itemView = LayoutInflater.from(context).inflate(layoutRes, null);

                final TextView txtTransId = (TextView) itemView.findViewById(2131363192);
                final TextView txtDate = (TextView) itemView.findViewById(2131363211);
                final TextView txtAmount = (TextView) itemView.findViewById(R.id.txt_amount);
                final TextView txtAmountTitle = (TextView) itemView.findViewById(R.id.txt_amount_title);
                final TextView txtDetails = (TextView) itemView.findViewById(R.id.txt_details);
                final TextView txtStatus = (TextView) itemView.findViewById(R.id.status);

                //Hide Elements
                txtDetails.setVisibility(View.GONE);
                txtStatus.setVisibility(View.GONE);

                // Reads the label from FundTransfer resources and appends a colon, e.g. "Amount:"
                // when that string is "Amount".
                txtAmountTitle.setText(((FundTransfer) source).getResources().getString(R.string.amount) + ":");

                TransactionItem item = (TransactionItem) items.get(position);

                // Builds the name from two fields with a space between them, e.g. firstName "A"
                // and lastName "B" give "A B".
                txtTransId.setText(item.firstName + " " + item.lastName);
                txtDate.setText(item.displayId);
                // The wallet balance is shown after a currency sign and a space.
                txtAmount.setText("\u20b9 " + item.walletBalance);
                txtDetails.setText(item.businessName);
                txtStatus.setText(item.mobile);

                break;
            }

            case 2: {
                itemView = LayoutInflater.from(context).inflate(layoutRes, null);

                final TextView txt_date = (TextView) itemView.findViewById(2131362995);
                final TextView txt_trans_id = (TextView) itemView.findViewById(2131362959);
                final ImageView img_forward = (ImageView) itemView.findViewById(2131362331);
                final TextView txtDetails = (TextView) itemView.findViewById(R.id.txt_details);
                final TextView txtStatus = (TextView) itemView.findViewById(R.id.status);

                txtDetails.setVisibility(View.GONE);
                txtStatus.setVisibility(View.GONE);

                // Declared final so the click listener below can capture the item.
                final HistoryItem item = (HistoryItem) items.get(position);

                txt_date.setText(item.firstName + " " + item.lastName);
                txt_trans_id.setText(item.displayId);
                txtDetails.setText(item.businessName);
                txtStatus.setText(item.mobile);

                // For a downline report the forward arrow is hidden, but the row still gets its
                // click listener.
                if (((MemberTransactionHistory) source).isMyDownlineReport) {
                    img_forward.setVisibility(View.GONE);
                }

                // The whole row is clickable, and the listener tagged 9 receives the HistoryItem.
                itemView.setOnClickListener(new RowClickListener(9, this, item));

                ViewUtils.applyTouchFeedback(itemView);

                break;
            }
            
            case 3: {
                // Requires source to be the MyCommission screen, whose resources supply the text
                // pieces below.
                MyCommission activity = (MyCommission) source;
                itemView = LayoutInflater.from(context).inflate(layoutRes, null);

                TextView txtCommission = (TextView) itemView.findViewById(R.id.txt_commission);
                TextView txtRecharge = (TextView) itemView.findViewById(2131362930);
                TextView txtOpr = (TextView) itemView.findViewById(R.id.txt_operator_name);
                ImageView imgOpr = (ImageView) itemView.findViewById(R.id.img_operator);
                final ImageView img_opr_chg_details = (ImageView) itemView.findViewById(R.id.img_opr_chg_details);

                CommissionItem item = (CommissionItem) items.get(position);

                String strOprId = item.operatorId;
                String strRecharge = item.commission;
                // isFlatPercent is combined with item.type below to choose how the commission is
                // worded. A null type or flag throws on equals.
                String strComm = item.isFlatPercent;

                txtCommission.setText(strOprId);
                txtOpr.setText(item.operatorName);
                AppUtils.loadImage(context, imgOpr, ApiUrls.imageBaseUrl + item.icon);

                // Four type/flag pairs each pick a format: 2/1 gives a percent per transaction,
                // 1/2 gives Rs per Rs transaction, 1/1 gives a bare percent (commission "3" gives
                // "3 %"), and 2/2 gives Rs per transaction. Any other pair leaves the text empty.
                if (item.type.equals("2") && strComm.equals("1")) {
                    txtRecharge.setText(DateUtils.withSuffix(strRecharge, " % ").append(
                            activity.getResources().getString(R.string.comm_per_trans)).toString());
                } else if (item.type.equals("1") && strComm.equals("2")) {
                    txtRecharge.setText(activity.getResources().getString(R.string.Rs) + " " + strRecharge + " "
                            + activity.getResources().getString(R.string.per_rs_transaction));
                } else if (item.type.equals("1") && strComm.equals("1")) {
                    txtRecharge.setText(strRecharge + " %");
                } else if (item.type.equals("2") && strComm.equals("2")) {
                    txtRecharge.setText(activity.getResources().getString(R.string.Rs) + " " + strRecharge
                            + " " + activity.getResources().getString(R.string.comm_per_trans));
                } else {
                    txtRecharge.setText("");
                }
                
                // Only the details icon is clickable in this mode. The listener tagged 12 receives
                // the CommissionItem.
                img_opr_chg_details.setOnClickListener(new RowClickListener(12, this, item));
                
                ViewUtils.applyTouchFeedback(img_opr_chg_details);

                break;
            }
            
            // Reached by mode 4. context must be the Pay2NewDMTBeneficiaries screen, or this cast
            // throws.
            default: {
                itemView = LayoutInflater.from((Pay2NewDMTBeneficiaries) context).inflate(layoutRes, null);

                final TextView txtBenificiaryName = (TextView) itemView.findViewById(R.id.txt_benificiary_name);
                final TextView txtBenificiaryId = (TextView) itemView.findViewById(R.id.txt_benificiary_id);
                final TextView txtBankName = (TextView) itemView.findViewById(R.id.txt_bank_name);
                final TextView txtAccNumber = (TextView) itemView.findViewById(R.id.txt_acc_number);
                final TextView txtIfscCode = (TextView) itemView.findViewById(R.id.txt_ifsc_code);
                final Button btnEdit = (Button) itemView.findViewById(R.id.btn_edit);
                final Button btnDelete = (Button) itemView.findViewById(R.id.btn_delete);

                BeneficiaryItem item = (BeneficiaryItem) items.get(position);

                txtBenificiaryName.setText(item.name);
                txtBenificiaryId.setText(item.id);
                txtBankName.setText(item.bank);
                txtAccNumber.setText(item.accountNumber);
                txtIfscCode.setText(item.ifsc);

                // Edit receives the whole BeneficiaryItem, while delete receives the TextView
                // holding the beneficiary id.
                btnEdit.setOnClickListener(new RowClickListener(16, this, item));
                btnDelete.setOnClickListener(new RowClickListener(17, this, txtBenificiaryId));

                ViewUtils.applyTouchFeedback(btnDelete, btnEdit);

                break;
            }
        }

        // Every branch assigns itemView, so a row is always returned.
        return itemView;
    }

    @Override
    public Filter getFilter() {
        switch (mode) {
            case 1: {
                // owner starts null in these modes because their constructors never set it. The
                // first call builds the delegate and later calls return the same instance.
                if ((FilterDelegate) owner == null) {
                    owner = new FilterDelegate(this, 0);
                }
                return (FilterDelegate) owner;
            }
            case 2: {
                if ((FilterDelegate) owner == null) {
                    owner = new FilterDelegate(this, 2);
                }
                return (FilterDelegate) owner;
            }
            case 3: {
                if ((FilterDelegate) owner == null) {
                    owner = new FilterDelegate(this, 3);
                }
                return (FilterDelegate) owner;
            }
        }
        
        // In modes 0 and 4, owner holds the activity, so it must not be cast to FilterDelegate
        // here.
        return super.getFilter();
    }

    @Override
    public void onResponse(String s, boolean error) {
        switch (mode) {
            case 3: {
                MyCommission activity = (MyCommission) source;
                if (!error) { // success
                    try {
                        // Invalid JSON or a missing key throws JSONException into the catch below,
                        // where it is only printed and the user sees nothing.
                        JSONObject object = new JSONObject(s);

                        String status = object.getString("status");

                        if (status.equals("1")) {
                            JSONArray data = object.getJSONArray("data");

                            // A reply with status 1 but no data entries shows the no_comm_data
                            // toast instead of a dialog.
                            if (data.length() > 0) {
                                DialogBuilder alertDialog = new DialogBuilder(activity);
                                DialogParams params = (DialogParams) alertDialog.params;
                                params.cancelable = false;

                                View view = LayoutInflater.from(activity).inflate(R.layout.fragment_comission_details, null);
                                TableLayout tableLytComRanges = (TableLayout) view.findViewById(R.id.tblr_ranges);
                                Button btnOk = (Button) view.findViewById(R.id.btn_ok);

                                // Adds one commission_rows view per data entry to the table, in
                                // array order.
                                for (int j = 0; j < data.length(); j++) {
                                    View view2 = LayoutInflater.from(activity).inflate(R.layout.commission_rows, null);

                                    TextView from_to_amount_done = (TextView) view2.findViewById(R.id.from_to_amount_done);
                                    TextView comm_done = (TextView) view2.findViewById(2131362930);

                                    JSONObject account = data.getJSONObject(j);
                                    String strFromAmount = account.getString("from_amount");
                                    String strToAmount = account.getString("to_amount");
                                    String strCommissionSurcharge = account.getString("commission_surcharge");
                                    String strTypeSurcharge = account.getString("type");
                                    String strSurchargePercent = account.getString("is_flat_percent");

                                    // Shows the range as "from - to", e.g. from_amount "100" and
                                    // to_amount "500" give "100 - 500".
                                    from_to_amount_done.setText(strFromAmount + " - " + strToAmount);

                                    // Uses the same type/flag pairs as getView case 3 with tighter
                                    // spacing. For example, type "1", flag "1" and surcharge "2.5"
                                    // give "2.5%", and the Rs forms have no space after the
                                    // symbol.
                                    if (strTypeSurcharge.equals("2") && strSurchargePercent.equals("1")) {
                                        comm_done.setText(strCommissionSurcharge + "% " + activity.getResources().getString(R.string.comm_per_trans));
                                    } else if (strTypeSurcharge.equals("1") && strSurchargePercent.equals("2")) {
                                        comm_done.setText(activity.getResources().getString(R.string.Rs) + strCommissionSurcharge + " "
                                                + activity.getResources().getString(R.string.per_rs_transaction));
                                    } else if (strTypeSurcharge.equals("1") && strSurchargePercent.equals("1")) {
                                        comm_done.setText(strCommissionSurcharge + "%");
                                    } else if (strTypeSurcharge.equals("2") && strSurchargePercent.equals("2")) {
                                        comm_done.setText(activity.getResources().getString(R.string.Rs) + strCommissionSurcharge + " "
                                                + activity.getResources().getString(R.string.comm_per_trans));
                                    } else {
                                        comm_done.setText("");
                                    }

                                    tableLytComRanges.addView(view2);
                                }

                                //Add the View to dialog
                                params.view = view;

                                final AlertDialog dialog = alertDialog.create();
                                // A failing show() is only printed, and the OK button is still
                                // wired afterwards.
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                btnOk.setOnClickListener(new DialogDismissListener(dialog, 3));
                                
                                ViewUtils.applyTouchFeedback(btnOk);
                            } else {
                                AppUtils.showToast(activity, activity.getResources().getString(R.string.no_comm_data));
                            }
                        } else {
                            // Any status other than "1" shows the server's message as a toast.
                            String message = object.getString("message");
                            AppUtils.showToast(activity, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                break;
            }
            
            default: {
                // The default branch requires both context and owner to be the
                // Pay2NewDMTBeneficiaries screen, as the mode-4 constructor sets them.
                Pay2NewDMTBeneficiaries context = (Pay2NewDMTBeneficiaries) this.context;
                Pay2NewDMTBeneficiaries owner = (Pay2NewDMTBeneficiaries) this.owner;
                
                if (!error) { // success
                    try {
                        JSONObject object = new JSONObject(s);

                        String status = object.getString("status");
                        // message is read before branching, so a reply without it throws into the
                        // catch and shows no toast for any status.
                        String message = object.getString("message");

                        if (status.equals("1")) {
                            AppUtils.showToast(context, message);

                            // After success the screen reloads its beneficiary list.
                            owner.fetchBeneficiaries();
                        } else if(status.equals("4")) {
                            AppUtils.showToast(owner, message);

                            JSONObject dataObj = object.getJSONObject("data");
                            String referenceKey = dataObj.getString("referenceKey");
                            String beneficiaryId = dataObj.getString("beneficiaryId");

                            Intent intent = new Intent(owner, Pay2NewDMTVerificationCode.class);
                            intent.putExtra("referenceKey", referenceKey);
                            intent.putExtra("beneficiaryId", beneficiaryId);
                            // The mobile number is taken from the screen's input at the time of
                            // the reply and trimmed of surrounding spaces.
                            intent.putExtra("mobileNumber", owner.mobileView.getText().toString().trim());
                            intent.putExtra("isDelete", true);
                            // Request code 2222 lets the screen match this result in its
                            // activity-result handling.
                            owner.startActivityForResult(intent, 2222);
                        } else{
                            AppUtils.showToast(context, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}

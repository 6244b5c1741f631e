/*
 * Binds list rows for many screens through one ArrayAdapter. Each constructor records a viewType,
 * a row layout, a host object and the backing list, and getView switches on viewType to inflate a
 * new row and fill it from items.get(position), either inline or in a private build…Row method.
 * The element type of items changes with the view type (string HashMaps, JSON text, JSONObjects or
 * small item classes), and context and host are usually cast to that view type's activity, so the
 * constructor, the list contents and the activity must agree. onResponse, the ApiResponseListener
 * callback, handles replies for view types 9 and 14 and otherwise shows commission slabs in a
 * dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalneren.OffersActivity;
import com.zalneren.R;
import com.zalneren.add_money.AddMoneyMenu1;
import com.zalneren.add_money.AddMoneyPaymentOption1;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewSelectBank;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.zalneren.home.DTHPlansActivity;
import com.zalneren.home.PlansActivity;
import com.zalneren.home.SelectBillingUnit;
import com.zalneren.home.SelectCircle;
import com.zalneren.home.SelectDTHBoxPackage;
import com.zalneren.home.SelectOTTPlan;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectSetTopBox;
import com.zalneren.home.SelectState;
import com.zalneren.home.SelectVIPNumber;
import com.zalneren.reports.FundRequestSummary;
import com.zalneren.reports.InternalPaymentTransferReport;
import com.zalneren.reports.MemberCreditDebit;
import com.zalneren.reports.OperatorwiseProfitReport;
import com.zalneren.reports.PGRechargeReport;
import com.zalneren.reports.TransactionReport;
import com.zalneren.settings.BankDetails;
import com.zalneren.settings.CustomerBanks;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.settings.DownlinePackages;
import com.zalneren.settings.ViewPackageCommission;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getCount and getItem come from ArrayAdapter, which is given the same list object that is kept in
 * items, so the position passed to getView indexes items directly. No branch reuses convertView:
 * every bind inflates a new view, so no text, colour or visibility set for an earlier row can
 * carry over to another one.
 */
public final class RecordListAdapter extends ArrayAdapter implements ApiResponseListener {
    // Selects which row binding getView and onResponse use
    public final int viewType;
    /**
     * Either the screen that owns the list, read for resources and for callbacks such as
     * loadBeneficiaries, or, for the wallet constructor, the Boolean self-report flag. Branches
     * that read it cast it back to the type their constructor stored, so pairing a view type with
     * the wrong host throws ClassCastException when the row is bound.
     */
    public final Object host;
    /**
     * Used to inflate rows, resolve colours and drawables and load images. Most branches cast it
     * to their own activity; the plans-fragment constructor stores a plain Context, and the view
     * type 10 branch uses it without a cast.
     */
    public final Context context;
    /**
     * Raw list shared with the superclass. Its element type depends on viewType: JSON text for the
     * AEPS and DMT histories, JSONObjects for internal transfers, HashMaps of strings for the PG
     * recharge, account statement, payment option, member and profit reports, and item classes
     * elsewhere.
     */
    public final ArrayList items;
    /**
     * Row layout inflated by getView. It is normally the resource also handed to super; for the
     * operator picker it is whatever resource id the caller passes in.
     */
    public final int layoutResId;

    /**
     * Wallet transaction list: viewType 27 routes every row to buildWalletTransactionRow, and host
     * keeps the isSelfReport flag rather than an activity. That builder unboxes the flag, so it
     * must not be null, and uses it to decide whether rows and their retry button react to taps.
     */
    public RecordListAdapter(BaseActivity context, ArrayList items, Boolean isSelfReport) {
        super(context, R.layout.layout_wallet_transaction, items);
        this.viewType = 27;
        this.context = context;
        this.layoutResId = R.layout.layout_wallet_transaction;
        this.items = items;
        this.host = isSelfReport;
    }

    /**
     * Fills a PG recharge history row from a HashMap of strings. Values such as number, amount and
     * created_at are shown exactly as given, with no number parsing or date reformatting, and the
     * status code alone chooses the colours, label and badge drawable.
     */
    private final View buildPgRechargeRow(int position, View convertView, ViewGroup parent) {
        // host and context hold the same kind of activity for this view type; host supplies the
        // rupee string while context handles inflation, colours and drawables.
        BaseActivity activity = (PGRechargeReport) host;
        PGRechargeReport context = (PGRechargeReport) this.context;

        // Inflating with a null parent means the root's XML layout parameters are not applied; the
        // ListView then gives the row its own default parameters.
        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        ImageView operator_icon = (ImageView) rowView.findViewById(R.id.operator_icon);
        TextView operator_status_label = (TextView) rowView.findViewById(R.id.operator_status_label);
        TextView operator_number_label = (TextView) rowView.findViewById(R.id.operator_number_label);
        TextView operator_amount_label = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView operator_name_label = (TextView) rowView.findViewById(R.id.operator_name_label);
        TextView created_at_label = (TextView) rowView.findViewById(R.id.created_at_label);
        TextView operator_recharge_id_label = (TextView) rowView.findViewById(R.id.operator_recharge_id_label);
        TextView btn_retry = (TextView) rowView.findViewById(R.id.btn_retry);
        RoundRectView verified_remarks_label_wrapper = (RoundRectView) rowView.findViewById(R.id.verified_remarks_label_wrapper);
        LinearLayout ll_bg = (LinearLayout) rowView.findViewById(R.id.ll_row_bg);
        View tv_separator = rowView.findViewById(R.id.tv_separator);
        TextView bbps_label = (TextView) rowView.findViewById(R.id.bbps_label);
        TextView label_utr_number = (TextView) rowView.findViewById(R.id.label_utr_number);
        TextView label_walletAmount = (TextView) rowView.findViewById(R.id.label_walletAmount);
        TextView label_payment_amount = (TextView) rowView.findViewById(R.id.label_payment_amount);

        HashMap item1 = (HashMap) items.get(position);

        // Alternates styling by position parity: even positions (0, 2, 4 …) get the primary-light
        // background with primary border and separator, odd positions the orange set, so
        // neighbouring rows always differ.
        if (position % 2 == 0) {
            ll_bg.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
            verified_remarks_label_wrapper.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
            tv_separator.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            ll_bg.setBackgroundColor(context.getResources().getColor(R.color.new_orange_light));
            verified_remarks_label_wrapper.setBorderColor(context.getResources().getColor(R.color.new_orange));
            tv_separator.setBackgroundColor(context.getResources().getColor(R.color.new_orange));
        }

        operator_number_label.setText((CharSequence) item1.get("number"));
        operator_amount_label.setText((CharSequence) item1.get("amount"));
        // The Tx. ID prefix is added here, so the map value is shown as the bare id after it.
        operator_recharge_id_label.setText("Tx. ID " + (String) item1.get("txn_id"));
        created_at_label.setText((CharSequence) item1.get("created_at"));
        operator_name_label.setText((CharSequence) item1.get("operator_name"));
        bbps_label.setText("API: " + (String) item1.get("api_name"));
        label_utr_number.setText((CharSequence) item1.get("utr_number"));
        // Wallet and payment amounts are prefixed with the rupee string read through host and are
        // not rounded or reformatted.
        label_walletAmount.setText(activity.getResources().getString(R.string.rupees) + (String) item1.get("wallet_amount"));
        label_payment_amount.setText(activity.getResources().getString(R.string.rupees) + (String) item1.get("payment_amount"));

        // The item holds only the icon file part; ApiUrls.operatorImageUrl supplies the base that
        // it is appended to before AppUtils.loadImage fetches it.
        AppUtils.loadImage(context, operator_icon, ApiUrls.operatorImageUrl + (String) item1.get("icon"));

        String status = (String) item1.get("status");

        // Codes 1 to 5 map to success, failure, pending, in-process and refunded; each sets the
        // status text colour, label and badge drawable and recolours the transaction id to match.
        // Each check goes through StringUtils.matchesStatus with the numeric code, and a status
        // that matches none of them leaves the layout defaults.
        if (StringUtils.matchesStatus(1, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.green));
            operator_status_label.setText(R.string.status_success);
            operator_status_label.setBackground(context.getDrawable(R.drawable.new_button_bg_green));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.green));
        } else if (StringUtils.matchesStatus(2, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            operator_status_label.setText(R.string.status_failure);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_red));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else if (StringUtils.matchesStatus(3, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.orange));
            operator_status_label.setText(R.string.status_pending);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_orange));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (StringUtils.matchesStatus(4, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.new_green));
            operator_status_label.setText(R.string.status_request_in_process);
            operator_status_label.setBackground(context.getDrawable(R.drawable.new_btn_rounded_green));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.new_green));
        } else if (StringUtils.matchesStatus(5, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.flatBlue));
            operator_status_label.setText(R.string.status_refunded);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_blue));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.flatBlue));
        }

        return rowView;
    }

    /**
     * Fills an AEPS history row whose list element is a JSON object kept as text. The string is
     * parsed again on every bind, and the same unparsed string is later handed to the row's click
     * listener.
     */
    private final View buildAepsTransactionRow(int position, View convertView, ViewGroup parent) {
        BaseActivity context = (Pay2NewAEPSTransactionHistory) this.context;

        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        TextView operator_amount_label = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView operator_status_label = (TextView) rowView.findViewById(R.id.operator_status_label);
        ImageView operator_icon = (ImageView) rowView.findViewById(R.id.operator_icon);
        TextView operator_name_label = (TextView) rowView.findViewById(R.id.operator_title_label);
        TextView tv_sender_name = (TextView) rowView.findViewById(R.id.tv_sender_name);
        TextView tv_bank_name = (TextView) rowView.findViewById(R.id.tv_bank_name);
        TextView tv_account_number = (TextView) rowView.findViewById(R.id.tv_account_number);
        TextView operator_recharge_id_label = (TextView) rowView.findViewById(R.id.operator_recharge_id_label);
        TextView created_at_label = (TextView) rowView.findViewById(R.id.created_at_label);

        JSONObject rechargeHistoryItem;
        String rechargeHistoryJSONString;
        String amount;

        // If the element is not a String, is not valid JSON or lacks the amount key, the method
        // returns the inflated row with every label at its layout default and with no click
        // listener.
        try {
            rechargeHistoryJSONString = (String) items.get(position);
            rechargeHistoryItem = new JSONObject(rechargeHistoryJSONString);
            amount = rechargeHistoryItem.getString("amount");
        } catch (Exception e1) {
            e1.printStackTrace();
            return rowView;
        }

        BigDecimal bigDecimalAmount5;

        // A non-numeric amount is shown as 0.00 instead of abandoning the row.
        try {
            bigDecimalAmount5 = new BigDecimal(amount);
        } catch (Exception e2) {
            bigDecimalAmount5 = BigDecimal.ZERO;
        }

        // Everything below sits inside one try, so a missing key such as sender or bank_name stops
        // the remaining fields from being filled and skips the click listener, while the partly
        // filled row is still returned.
        try {
            // Two decimals with HALF_UP rounding, so an amount of 50 shows 50.00 and 99.995 shows
            // 100.00; toPlainString keeps large values out of exponent notation.
            operator_amount_label.setText(bigDecimalAmount5.setScale(2, RoundingMode.HALF_UP).toPlainString());

            String status = rechargeHistoryItem.getString("status");

            // Status is compared as the exact strings 1 to 5 here; any other value leaves the
            // status label as the layout defines it.
            if (status.equals("1")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.green));
                operator_status_label.setText(R.string.status_success);
            } else if (status.equals("2")) {
                operator_status_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                operator_status_label.setText(R.string.status_failure);
            } else if (status.equals("3")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.orange));
                operator_status_label.setText(R.string.status_pending);
            } else if (status.equals("4")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.new_green));
                operator_status_label.setText(R.string.status_request_in_process);
            } else if (status.equals("5")) {
                // The refunded colour is read through host while the other codes use context; both
                // hold the AEPS history activity for this view type.
                operator_status_label.setTextColor(((Pay2NewAEPSTransactionHistory) host).getResources().getColor(R.color.flatBlue));
                operator_status_label.setText(R.string.status_refunded);
            }

            // Operator logo comes from the operator image base joined with the record's icon
            // value.
            AppUtils.loadImage(context, operator_icon, ApiUrls.operatorImageUrl + rechargeHistoryItem.getString("icon"));

            operator_name_label.setText(rechargeHistoryItem.getString("operator_name"));
            tv_sender_name.setText(rechargeHistoryItem.getString("sender"));
            tv_bank_name.setText(rechargeHistoryItem.getString("bank_name"));
            tv_account_number.setText(rechargeHistoryItem.getString("account_number"));
            operator_recharge_id_label.setText("Tx. ID " + rechargeHistoryItem.getString("txn_id"));

            Date date2 = new Date();

            // txn_date is read in 24-hour yyyy-MM-dd HH:mm:ss form; when it does not parse, date2
            // keeps the current time from new Date(), so the row shows the moment of binding
            // rather than an empty field.
            try {
                date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rechargeHistoryItem.getString("txn_date"));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // Rendered as day/month/year with a 12-hour clock and AM/PM marker; both formats use
            // the device's default time zone, so the clock time is not shifted between parse and
            // format.
            created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date2));

            // The listener receives the raw JSON text, the whole record, not just the fields shown
            // on the row, together with this adapter and code 14.
            rowView.setOnClickListener(new RowClickListener(14, this, rechargeHistoryJSONString));
            ViewUtils.applyClickEffect(rowView);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return rowView;
    }

    /**
     * Same flow as the AEPS history builder, applied to the DMT history activity's rows: parse the
     * JSON text, fall back to 0.00 for a bad amount, map status codes to colour and label,
     * reformat the date and attach a listener.
     */
    private final View buildDmtTransactionRow(int position, View convertView, ViewGroup parent) {
        BaseActivity context = (Pay2NewDMTTransactionHistory) this.context;

        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        TextView operator_amount_label = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView operator_status_label = (TextView) rowView.findViewById(R.id.operator_status_label);
        ImageView operator_icon = (ImageView) rowView.findViewById(R.id.operator_icon);
        TextView operator_name_label = (TextView) rowView.findViewById(R.id.operator_title_label);
        TextView tv_sender_name = (TextView) rowView.findViewById(R.id.tv_sender_name);
        TextView tv_bank_name = (TextView) rowView.findViewById(R.id.tv_bank_name);
        TextView tv_account_number = (TextView) rowView.findViewById(R.id.tv_account_number);
        TextView operator_recharge_id_label = (TextView) rowView.findViewById(R.id.operator_recharge_id_label);
        TextView created_at_label = (TextView) rowView.findViewById(R.id.created_at_label);

        JSONObject rechargeHistoryItem;
        String rechargeHistoryJSONString;
        String amount;

        try {
            rechargeHistoryJSONString = (String) items.get(position);
            rechargeHistoryItem = new JSONObject(rechargeHistoryJSONString);
            // The amount for these rows comes from recharge_amount rather than amount; a missing
            // key returns the bare row as above.
            amount = rechargeHistoryItem.getString("recharge_amount");
        } catch (Exception e1) {
            e1.printStackTrace();
            return rowView;
        }

        BigDecimal bigDecimalAmount5;

        try {
            bigDecimalAmount5 = new BigDecimal(amount);
        } catch (Exception e2) {
            bigDecimalAmount5 = BigDecimal.ZERO;
        }

        try {
            operator_amount_label.setText(bigDecimalAmount5.setScale(2, RoundingMode.HALF_UP).toPlainString());

            String status = rechargeHistoryItem.getString("status");

            if (status.equals("1")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.green));
                operator_status_label.setText(R.string.status_success);
            } else if (status.equals("2")) {
                operator_status_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                operator_status_label.setText(R.string.status_failure);
            } else if (status.equals("3")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.orange));
                operator_status_label.setText(R.string.status_pending);
            } else if (status.equals("4")) {
                operator_status_label.setTextColor(context.getResources().getColor(R.color.new_green));
                operator_status_label.setText(R.string.status_request_in_process);
            } else if (status.equals("5")) {
                operator_status_label.setTextColor(((Pay2NewDMTTransactionHistory) host).getResources().getColor(R.color.flatBlue));
                operator_status_label.setText(R.string.status_refunded);
            }

            AppUtils.loadImage(context, operator_icon, ApiUrls.operatorImageUrl + rechargeHistoryItem.getString("icon"));

            operator_name_label.setText(rechargeHistoryItem.getString("operator_name"));
            // Sender, bank and account are taken from optional1, optional3 and number
            // respectively.
            tv_sender_name.setText(rechargeHistoryItem.getString("optional1"));
            tv_bank_name.setText(rechargeHistoryItem.getString("optional3"));
            tv_account_number.setText(rechargeHistoryItem.getString("number"));
            operator_recharge_id_label.setText("Tx. ID " + rechargeHistoryItem.getString("txn_id"));

            Date date2 = new Date();

            try {
                // The time comes from recharge_date, with the same current-time fallback when it
                // does not parse.
                date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rechargeHistoryItem.getString("recharge_date"));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date2));

            // Listener code 18 is used here where the AEPS row uses 14; the raw JSON text is
            // passed in the same way.
            rowView.setOnClickListener(new RowClickListener(18, this, rechargeHistoryJSONString));
            ViewUtils.applyClickEffect(rowView);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return rowView;
    }

    /**
     * OTT plan row: plan code, validity and amount come straight from the OttPlan fields with no
     * parsing or rounding.
     */
    private final View buildOttPlanRow(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from((SelectOTTPlan) context).inflate(layoutResId, null);

        TextView tvPlanTitle = (TextView) rowView.findViewById(R.id.tvPlanTitle);
        TextView tvValidity = (TextView) rowView.findViewById(R.id.tvValidity);
        TextView tv_amount = (TextView) rowView.findViewById(R.id.operator_amount_label);

        OttPlan ottPlan = (OttPlan) items.get(position);

        tvPlanTitle.setText(ottPlan.planCode);
        // Builds duration, then a bracket with the day count, a space and the plan_validity
        // string; a duration of 1 Month and 30 days gives 1 Month [30 followed by that string and
        // the closing bracket.
        tvValidity.setText(ottPlan.duration + " [" + ottPlan.durationInDays + " " + ((SelectOTTPlan) host).getResources().getString(R.string.plan_validity) + "]");
        tv_amount.setText(ottPlan.amount);

        // Tapping hands the OttPlan object itself to RowClickListener with code 24.
        rowView.setOnClickListener(new RowClickListener(24, this, ottPlan));
        ViewUtils.applyClickEffect(rowView);

        return rowView;
    }

    /**
     * Operator picker row: the name and a remote logo come from a BitmapEntry, whose name and icon
     * fields are all this row reads.
     */
    private final View buildOperatorRow(int position, View convertView, ViewGroup parent) {
        SelectOperator context = (SelectOperator) this.context;
        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        ImageView iv_operator = (ImageView) rowView.findViewById(R.id.iv_operator);
        TextView tv_operator_name = (TextView) rowView.findViewById(R.id.operator_name_label);

        BitmapEntry operatorMap = (BitmapEntry) items.get(position);

        tv_operator_name.setText(operatorMap.name);
        AppUtils.loadImage(context, iv_operator, ApiUrls.operatorImageUrl + operatorMap.icon);

        // The whole BitmapEntry is passed on tap with code 25.
        rowView.setOnClickListener(new RowClickListener(25, this, operatorMap));
        ViewUtils.applyClickEffect(rowView);

        return rowView;
    }

    /**
     * Set-top box row showing the box name and box id; the SetTopBoxItem is passed on tap with
     * code 26.
     */
    private final View buildSetTopBoxRow(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from((SelectSetTopBox) context).inflate(layoutResId, null);

        TextView tv_box_name = (TextView) rowView.findViewById(R.id.tv_box_name);
        TextView tv_box_id = (TextView) rowView.findViewById(R.id.tv_plan_title);

        SetTopBoxItem setTopBoxItem = (SetTopBoxItem) items.get(position);

        tv_box_name.setText(setTopBoxItem.name);
        tv_box_id.setText(setTopBoxItem.boxId);

        rowView.setOnClickListener(new RowClickListener(26, this, setTopBoxItem));
        ViewUtils.applyClickEffect(rowView);

        return rowView;
    }

    /**
     * State picker row showing only the state name; the StateItem is passed on tap with code 27.
     */
    private final View buildStateRow(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from((SelectState) context).inflate(layoutResId, null);

        TextView state_name_label = (TextView) rowView.findViewById(R.id.state_name_label);

        StateItem stateItem = (StateItem) items.get(position);

        state_name_label.setText(stateItem.name);

        rowView.setOnClickListener(new RowClickListener(27, this, stateItem));
        ViewUtils.applyClickEffect(rowView);
        return rowView;
    }

    /**
     * VIP number row: the number, the sale amount with trailing zeros removed, an optional
     * struck-through higher price and a percentage-off badge derived from discount and amount.
     */
    private final View buildVipNumberRow(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from((SelectVIPNumber) context).inflate(layoutResId, null);

        TextView number = (TextView) rowView.findViewById(R.id.operator_number_label);
        TextView amount = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView tvBaseAmount = (TextView) rowView.findViewById(R.id.tvBaseAmount);
        TextView tvSalePrice = (TextView) rowView.findViewById(R.id.tvSalePrice);
        TextView btnSalePercent = (TextView) rowView.findViewById(R.id.btnSalePercent);
        TextView btn_view = (TextView) rowView.findViewById(R.id.btn_view);
        TextView btn_buy = (TextView) rowView.findViewById(R.id.btn_buy);

        // Both price labels are drawn struck through; they are hidden together below whenever the
        // discount is not positive.
        tvBaseAmount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvSalePrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Amount and discount are strings on the item, parsed below with zero as the fallback.
        VipNumberItem vipNumberItem = (VipNumberItem) items.get(position);

        number.setText(vipNumberItem.number);

        BigDecimal numberAmount;

        // A missing or non-numeric amount counts as zero, which also forces the percentage below
        // to 0.
        try {
            numberAmount = new BigDecimal(vipNumberItem.amount);
        } catch (Exception e) {
            numberAmount = BigDecimal.ZERO;
        }

        // Trailing zeros are stripped for display, so 1500.00 shows 1500 and 99.50 shows 99.5;
        // zero is rebuilt with scale 0 so it prints as 0, and toPlainString keeps 1500 from
        // appearing as 1.5E+3.
        BigDecimal numberAmountTruncated = numberAmount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : numberAmount.stripTrailingZeros();

        amount.setText(numberAmountTruncated.toPlainString());

        BigDecimal baseAmount;

        try {
            // The discount string supplies the amount added on top of the sale price; bad input
            // counts as zero.
            baseAmount = new BigDecimal(vipNumberItem.discount);
        } catch (Exception e) {
            baseAmount = BigDecimal.ZERO;
        }

        // Only a discount strictly above zero shows the struck-through price, which is amount plus
        // discount: amount 1000 with discount 200 shows 1200 above the 1000 sale amount.
        if (baseAmount.compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal sale_price1 = numberAmount.add(baseAmount);

            BigDecimal sale_price2 = sale_price1.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : sale_price1.stripTrailingZeros();

            tvSalePrice.setText(sale_price2.toPlainString());
        } else {
            tvBaseAmount.setVisibility(View.GONE);
            tvSalePrice.setVisibility(View.GONE);
        }

        // Scale up before dividing so the integer percentage is not truncated to zero
        int salePercent = numberAmount.signum() == 0 ? 0
                : baseAmount.multiply(new BigDecimal(100)).divide(numberAmount, RoundingMode.HALF_UP).intValue();
        // With amount 1000 and discount 200, 200 times 100 divided by 1000 keeps scale 0 and gives
        // 20, so the badge reads 20% OFF; a discount of 33.3 gives 3.3 and intValue shows 3. A
        // zero discount hides the prices but the badge still reads 0% OFF.
        String sale_offer = salePercent + "% OFF";
        btnSalePercent.setText(sale_offer);

        // The buy listener gets the number and amount TextViews rather than their strings, with
        // code 7, so it works from whatever those views display; the view button gets only the
        // adapter and code 27.
        btn_buy.setOnClickListener(new RechargeHistoryClickListener(this, number, amount, 7));
        btn_view.setOnClickListener(new ClickListener(this, 27));

        ViewUtils.applyClickEffect(btn_buy, btn_view);

        return rowView;
    }

    /**
     * Wallet transaction row built from a TransactionData object; the self-report flag kept in
     * host decides whether the row and its retry button respond to taps.
     */
    private final View buildWalletTransactionRow(int position, View convertView, ViewGroup parent) {
        Boolean isSelfReport = (Boolean) host;
        BaseActivity context = (BaseActivity) this.context;

        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        ImageView operator_icon = (ImageView) rowView.findViewById(R.id.operator_icon);
        TextView operator_status_label = (TextView) rowView.findViewById(R.id.operator_status_label);
        TextView operator_number_label = (TextView) rowView.findViewById(R.id.operator_number_label);
        TextView operator_amount_label = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView operator_name_label = (TextView) rowView.findViewById(R.id.operator_name_label);
        TextView created_at_label = (TextView) rowView.findViewById(R.id.created_at_label);
        TextView operator_recharge_id_label = (TextView) rowView.findViewById(R.id.operator_recharge_id_label);
        TextView btn_retry = (TextView) rowView.findViewById(R.id.btn_retry);
        TextView label_walletAmount = (TextView) rowView.findViewById(R.id.label_walletAmount);
        TextView label_payment_amount = (TextView) rowView.findViewById(R.id.label_payment_amount);

        // TransactionData fields are shown as given; only the status string is interpreted.
        TransactionData transactionData = (TransactionData) items.get(position);

        operator_number_label.setText(transactionData.number);
        operator_amount_label.setText(transactionData.amount);
        operator_recharge_id_label.setText("Tx. ID " + transactionData.transactionId);
        created_at_label.setText(transactionData.date);
        operator_name_label.setText(transactionData.operatorName);
        // Wallet and payment amounts get the rupee string prepended with no rounding.
        label_walletAmount.setText(context.getResources().getString(R.string.rupees) + transactionData.walletAmount);
        label_payment_amount.setText(context.getResources().getString(R.string.rupees) + transactionData.paymentAmount);

        // The operator logo is loaded from the operator image base plus the item's icon value.
        AppUtils.loadImage(context, operator_icon, ApiUrls.operatorImageUrl + transactionData.icon);
        String status = transactionData.status;

        // Same colour, label and badge mapping as the PG recharge row, except that success is
        // tested with a plain equals on 1 while the other codes go through
        // StringUtils.matchesStatus.
        if (status.equals("1")) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.green));
            operator_status_label.setText(R.string.status_success);
            operator_status_label.setBackground(context.getDrawable(R.drawable.new_button_bg_green));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.green));
        } else if (StringUtils.matchesStatus(2, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            operator_status_label.setText(R.string.status_failure);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_red));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else if (StringUtils.matchesStatus(3, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.orange));
            operator_status_label.setText(R.string.status_pending);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_orange));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (StringUtils.matchesStatus(4, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.new_green));
            operator_status_label.setText(R.string.status_request_in_process);
            operator_status_label.setBackground(context.getDrawable(R.drawable.new_btn_rounded_green));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.new_green));
        } else if (StringUtils.matchesStatus(5, status)) {
            operator_status_label.setTextColor(context.getResources().getColor(R.color.flatBlue));
            operator_status_label.setText(R.string.status_refunded);
            operator_status_label.setBackground(context.getDrawable(R.drawable.round_corner_bg_blue));
            operator_recharge_id_label.setTextColor(context.getResources().getColor(R.color.flatBlue));
        }

        // The retry button appears only on successful rows of a report that is not the member's
        // own, wired with the TransactionData and code 0; in every other case it is hidden.
        if (!isSelfReport && status.equals("1")) {
            btn_retry.setVisibility(View.VISIBLE);
            btn_retry.setOnClickListener(new WalletTransactionClickListener(this, transactionData, 0));
            ViewUtils.applyClickEffect(btn_retry);
        } else {
            btn_retry.setVisibility(View.GONE);
        }

        // Whole-row taps are wired only outside self reports, using the same TransactionData with
        // code 1; self-report rows get neither a click listener nor a click effect.
        if (!isSelfReport) {
            rowView.setOnClickListener(new WalletTransactionClickListener(this, transactionData, 1));
            ViewUtils.applyClickEffect(rowView);
        }

        return rowView;
    }

    /**
     * Account statement row: one HashMap of strings per ledger entry, where transaction_type
     * decides which keys supply the amount, date, title and icon. The closing balance is
     * wallet_balance, adjusted for commission or surcharge on recharge rows, and the opening
     * balance is derived by removing the entry's signed effect from it, since no opening figure is
     * read from the map.
     */
    private final View buildTransactionReportRow(int position, View convertView, ViewGroup parent) {
        BaseActivity context = (TransactionReport) this.context;

        View rowView = LayoutInflater.from(context).inflate(layoutResId, null);

        TextView operator_created_at_label = (TextView) rowView.findViewById(R.id.created_at_label);
        TextView operator_status_label = (TextView) rowView.findViewById(R.id.operator_status_label);
        TextView label_balance = (TextView) rowView.findViewById(R.id.label_balance);
        TextView label_action = (TextView) rowView.findViewById(R.id.label_action);
        TextView api_message_label = (TextView) rowView.findViewById(R.id.api_message_label);
        ImageView operator_icon = (ImageView) rowView.findViewById(R.id.operator_icon);
        TextView operator_name_label = (TextView) rowView.findViewById(R.id.operator_name_label);
        TextView operator_number_label = (TextView) rowView.findViewById(R.id.operator_number_label);
        TextView opening_balance_label = (TextView) rowView.findViewById(R.id.opening_balance_label);
        TextView tv_commission_label = (TextView) rowView.findViewById(R.id.tv_commission_label);
        TextView tv_commission_value = (TextView) rowView.findViewById(R.id.tv_commission_value);
        TextView closing_balance_label = (TextView) rowView.findViewById(R.id.closing_balance_label);
        LinearLayout ll_bg = (LinearLayout) rowView.findViewById(R.id.ll_bg);

        // The complain button starts hidden but still gets a listener carrying label_action, the
        // view that ends up holding the reference shown at the bottom of the row.
        TextView btn_manage_complain = (TextView) rowView.findViewById(R.id.btn_manage_complain);
        btn_manage_complain.setVisibility(View.GONE);
        btn_manage_complain.setOnClickListener(new ActionClickListener(this, label_action, 0));

        // All values are read up front as strings; each branch below uses only the keys belonging
        // to its transaction type.
        HashMap transactionItem = (HashMap) items.get(position);

        String wallet_id = (String) transactionItem.get("wallet_id");
        String credit_amount = (String) transactionItem.get("credit_amount");
        String debit_amount = (String) transactionItem.get("debit_amount");
        String wallet_balance = (String) transactionItem.get("wallet_balance");
        String transaction_type = (String) transactionItem.get("transaction_type");
        String fund_request_id = (String) transactionItem.get("fund_request_id");
        String fund_transfer_id = (String) transactionItem.get("fund_transfer_id");
        String recharge_id = (String) transactionItem.get("recharge_id");
        String commission = (String) transactionItem.get("commission");
        String surcharge = (String) transactionItem.get("surcharge");
        String operator_id = (String) transactionItem.get("operator_id");
        String number = (String) transactionItem.get("number");
        String recharge_amount = (String) transactionItem.get("recharge_amount");
        String recharge_date = (String) transactionItem.get("recharge_date");
        String operator_name_string = (String) transactionItem.get("operator_name");
        String recharge_status = (String) transactionItem.get("recharge_status");
        String api_message = (String) transactionItem.get("api_message");
        String operator_reference = (String) transactionItem.get("operator_reference");
        String request_date = (String) transactionItem.get("request_date");
        String request_amount = (String) transactionItem.get("request_amount");
        String utr_number = (String) transactionItem.get("utr_number");
        String request_status = (String) transactionItem.get("request_status");
        String transfer_date = (String) transactionItem.get("transfer_date");
        String transfer_amount = (String) transactionItem.get("transfer_amount");
        String transfer_status = (String) transactionItem.get("transfer_status");
        String downline_id = (String) transactionItem.get("downline_id");
        String member_name = (String) transactionItem.get("member_name");
        String operator_image = (String) transactionItem.get("operator_image");
        String created_at = (String) transactionItem.get("created_at");

        // amountValue stays zero when no branch matches the transaction_type, so label_balance
        // then shows 0 and the balance labels keep their layout text.
        BigDecimal amountValue = BigDecimal.ZERO;
        BigDecimal walletBalanceDecimal;

        // A missing or non-numeric wallet_balance becomes zero, and every opening and closing
        // figure below is built from it.
        try {
            walletBalanceDecimal = new BigDecimal(wallet_balance);
        } catch (Exception e1) {
            walletBalanceDecimal = BigDecimal.ZERO;
        }

        // The icon is tinted primary by default for the local type icons set in the non-recharge
        // branches.
        operator_icon.setColorFilter(ContextUtils.getColor(context, R.color.colorPrimary));

        // Recharge rows (type 1 and 7) show the operator reference; other rows the UTR number or nothing
        if (transaction_type.equals("1") || transaction_type.equals("7")) {
            // Recharge rows clear that tint first, so the remote operator logo loaded below keeps
            // its own colours.
            operator_icon.setColorFilter(null);
            try {
                amountValue = new BigDecimal(recharge_amount);
            } catch (Exception e1) {
                amountValue = BigDecimal.ZERO;
            }

            // Recharge rows take their time from recharge_date; on a parse failure the current
            // time is shown.
            Date dateObjectSent = new Date();
            try {
                dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));

            AppUtils.loadImage(context, operator_icon, ApiUrls.operatorImageUrl + operator_image);

            operator_number_label.setText(number);
            operator_name_label.setText(operator_name_string);
            api_message_label.setText(api_message);

            // balanceChange is the signed effect of the recharge on the wallet; it stays zero for
            // a refunded or unrecognised status, so opening and closing balance then come out
            // equal.
            BigDecimal balanceChange = BigDecimal.ZERO;
            BigDecimal commissionValue;
            try {
                commissionValue = new BigDecimal(commission);
            } catch (Exception e1) {
                commissionValue = BigDecimal.ZERO;
            }
            BigDecimal surchargeValue;
            try {
                surchargeValue = new BigDecimal(surcharge);
            } catch (Exception e1) {
                surchargeValue = BigDecimal.ZERO;
            }

            // adjustedBalance starts at zero and first serves as the threshold for a surcharge
            // greater than zero; it is then replaced by the closing balance after commission or
            // surcharge is added back or removed.
            BigDecimal adjustedBalance = BigDecimal.ZERO;
            BigDecimal transactionAmount;

            // A positive surcharge is shown in place of commission. With recharge 100 and
            // surcharge 3 the transaction amount is 103; with no surcharge and commission 2 it is
            // 98. For type 1 the closing balance is wallet_balance minus the surcharge or plus the
            // commission, and type 7 does the reverse.
            if (surchargeValue.compareTo(adjustedBalance) == 1) {
                tv_commission_label.setText(R.string.label_surcharge);
                TextFormatUtils.setScaledText(surchargeValue, 2, RoundingMode.HALF_UP, tv_commission_value);
                transactionAmount = amountValue.add(surchargeValue);
                if (transaction_type.equals("1")) {
                    adjustedBalance = walletBalanceDecimal.subtract(surchargeValue);
                } else if (transaction_type.equals("7")) {
                    adjustedBalance = walletBalanceDecimal.add(surchargeValue);
                }
            } else {
                tv_commission_label.setText(R.string.label_commission);
                TextFormatUtils.setScaledText(commissionValue, 2, RoundingMode.HALF_UP, tv_commission_value);
                transactionAmount = amountValue.subtract(commissionValue);
                if (transaction_type.equals("1")) {
                    adjustedBalance = walletBalanceDecimal.add(commissionValue);
                } else if (transaction_type.equals("7")) {
                    adjustedBalance = walletBalanceDecimal.subtract(commissionValue);
                }
            }

            // Success and pending always count the transaction amount as leaving the wallet;
            // failure and in-process do so for type 1 but count it as added for type 7. Each
            // status also picks the matching card background.
            if (recharge_status.equals("1")) {
                operator_status_label.setText(R.string.status_success);
                balanceChange = transactionAmount.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);
            } else if (recharge_status.equals("2")) {
                operator_status_label.setText(R.string.status_failure);
                if (transaction_type.equals("1")) {
                    balanceChange = transactionAmount.multiply(new BigDecimal(-1));
                } else if (transaction_type.equals("7")) {
                    balanceChange = transactionAmount;
                }
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
            } else if (recharge_status.equals("3")) {
                operator_status_label.setText(R.string.status_pending);
                balanceChange = transactionAmount.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_amber);
            } else if (recharge_status.equals("4")) {
                operator_status_label.setText(R.string.status_request_in_process);
                if (transaction_type.equals("1")) {
                    balanceChange = transactionAmount.multiply(new BigDecimal(-1));
                } else if (transaction_type.equals("7")) {
                    balanceChange = transactionAmount;
                }
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_processing);
            } else if (recharge_status.equals("5")) {
                // Refunded leaves balanceChange at zero, so opening equals closing for such rows.
                operator_status_label.setText(R.string.status_refunded);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_refunded);
            }

            // Opening balance is closing minus change. Worked: type 1, recharge 100, commission 2,
            // wallet_balance 500, status 1 gives closing 502, change minus 98, and opening 502
            // minus minus 98, that is 600.
            BigDecimal priorBalance = adjustedBalance.subtract(balanceChange);
            TextFormatUtils.setScaledText(priorBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
            TextFormatUtils.setScaledText(adjustedBalance, 2, RoundingMode.HALF_UP, closing_balance_label);
            // For recharge rows the bottom reference shows the operator reference instead of the
            // map's utr_number.
            utr_number = operator_reference;
        } else if (transaction_type.equals("3")) {
            operator_name_label.setText(R.string.label_money_wallet_request);
            operator_icon.setImageResource(R.drawable.ic_vertical_align_bottom_green_24dp);

            try {
                amountValue = new BigDecimal(request_amount);
            } catch (Exception e1) {
                amountValue = BigDecimal.ZERO;
            }

            Date dateObjectSent = new Date();
            try {
                dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(request_date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));

            BigDecimal creditDebitAmount = BigDecimal.ZERO;

            // Only an approved request (status 2) moves the balance: wallet_balance 1500 with 500
            // approved gives opening 1000 and closing 1500. Rejected (3), ignored (1) and failed
            // (4) requests show equal opening and closing, and an unknown status also sets no
            // label.
            if (request_status.equals("2")) {
                operator_status_label.setText(R.string.label_approved);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);
                creditDebitAmount = amountValue;
            } else if (request_status.equals("3")) {
                operator_status_label.setText(R.string.label_rejected);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
            } else if (request_status.equals("1")) {
                operator_status_label.setText(R.string.label_ignored);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_amber);
            } else if (request_status.equals("4")) {
                operator_status_label.setText(R.string.status_failure);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
            }

            BigDecimal refundBalance = walletBalanceDecimal.subtract(creditDebitAmount);
            TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
            TextFormatUtils.setScaledText(walletBalanceDecimal, 2, RoundingMode.HALF_UP, closing_balance_label);
        } else {
            // Internal fund transfer: the member name is placed in the number field, and the
            // amount's sign depends on both the transfer status and whether downline_id equals
            // AppUtils.sessionToken.
            if (transaction_type.equals("4")) {
                operator_name_label.setText(R.string.label_internal_fund_transfer);
                operator_icon.setImageResource(R.drawable.ic_vertical_align_top_orange_24dp);

                try {
                    amountValue = new BigDecimal(transfer_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));

                operator_number_label.setText(member_name);

                BigDecimal creditDebitAmount = BigDecimal.ZERO;

                if (transfer_status.equals("1")) {
                    operator_status_label.setText(R.string.label_credit);
                    // Status 1 counts as plus the amount when downline_id equals the session value
                    // and minus it otherwise; the branch matched by StringUtils.matchesStatus with
                    // 0 flips both. Example: wallet 800, amount 200, status 1, matching downline
                    // gives opening 600 and closing 800.
                    creditDebitAmount = downline_id.equals(AppUtils.sessionToken) ? amountValue : amountValue.multiply(new BigDecimal(-1));
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);
                } else if (StringUtils.matchesStatus(0, transfer_status)) {
                    operator_status_label.setText(R.string.label_debit);
                    creditDebitAmount = downline_id.equals(AppUtils.sessionToken) ? amountValue.multiply(new BigDecimal(-1)) : amountValue;
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
                }

                BigDecimal refundBalance = walletBalanceDecimal.subtract(creditDebitAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                TextFormatUtils.setScaledText(walletBalanceDecimal, 2, RoundingMode.HALF_UP, closing_balance_label);
            } else if (transaction_type.equals("5")) {
                operator_name_label.setText(2132017651);
                operator_icon.setImageResource(2131231033);

                BigDecimal creditValue;
                try {
                    creditValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    creditValue = BigDecimal.ZERO;
                }
                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                // With wallet 300, credit 50 gives opening 250; credit 0 with debit 40 turns
                // creditValue into minus 40, so opening becomes 340. amountValue ends up as the
                // unsigned figure shown in label_balance.
                if (creditValue.compareTo(BigDecimal.ZERO) == 1) {
                    operator_status_label.setText(context.getResources().getString(R.string.label_credit));
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);
                    amountValue = creditValue;
                } else {
                    operator_status_label.setText(context.getResources().getString(R.string.label_debit));
                    creditValue = amountValue.multiply(new BigDecimal(-1));
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
                }

                BigDecimal refundBalance = walletBalanceDecimal.subtract(creditValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    // These ledger types take their timestamp from created_at, unlike the
                    // recharge, request and transfer branches, which have their own date keys; the
                    // same current-time fallback applies.
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(8, transaction_type)) {
                operator_name_label.setText(2132017332);
                operator_icon.setImageResource(2131231067);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(16, transaction_type)) {
                operator_name_label.setText(2132017197);
                operator_icon.setImageResource(2131231006);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (transaction_type.equals("2")) {
                operator_name_label.setText(R.string.label_commission);
                operator_icon.setImageResource(2131231058);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(6, transaction_type)) {
                operator_name_label.setText(R.string.label_surcharge);
                operator_icon.setImageResource(2131231130);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(9, transaction_type)) {
                operator_name_label.setText(2132018024);
                operator_icon.setImageResource(2131230974);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(10, transaction_type)) {
                operator_name_label.setText(2132018026);
                operator_icon.setImageResource(2131230975);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(28, transaction_type)) {
                operator_name_label.setText(2132017223);
                operator_icon.setImageResource(2131230971);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(18, transaction_type)) {
                operator_name_label.setText(2132017809);
                operator_icon.setImageResource(2131230992);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(29, transaction_type)) {
                operator_name_label.setText(2132018103);
                operator_icon.setImageResource(2131231108);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(31, transaction_type)) {
                operator_name_label.setText(2132017600);
                operator_icon.setImageResource(2131231045);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(30, transaction_type)) {
                operator_name_label.setText(2132017599);
                operator_icon.setImageResource(2131231070);

                BigDecimal creditValue;
                try {
                    creditValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    creditValue = BigDecimal.ZERO;
                }
                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                if (creditValue.compareTo(amountValue) == 1) {
                    operator_status_label.setText(R.string.label_credit);
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);
                    amountValue = creditValue;
                } else {
                    operator_status_label.setText(R.string.label_debit);
                    creditValue = amountValue.multiply(new BigDecimal(-1));
                    ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);
                }

                BigDecimal refundBalance = walletBalanceDecimal.subtract(creditValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(17, transaction_type)) {
                operator_name_label.setText(2132017825);
                operator_icon.setImageResource(2131231043);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(19, transaction_type)) {
                operator_name_label.setText(2132018025);
                operator_icon.setImageResource(2131230996);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(26, transaction_type)) {
                operator_name_label.setText(2132018199);
                operator_icon.setImageResource(2131231124);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(27, transaction_type)) {
                operator_name_label.setText(2132018198);
                operator_icon.setImageResource(2131231122);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(34, transaction_type)) {
                operator_name_label.setText(2132017848);
                operator_icon.setImageResource(2131231045);

                try {
                    amountValue = new BigDecimal(debit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_debit);
                BigDecimal signedAmount = amountValue.multiply(new BigDecimal(-1));
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_red);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(signedAmount);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            } else if (StringUtils.matchesStatus(45, transaction_type)) {
                operator_name_label.setText(2132017805);
                operator_icon.setImageResource(2131231088);

                try {
                    amountValue = new BigDecimal(credit_amount);
                } catch (Exception e1) {
                    amountValue = BigDecimal.ZERO;
                }

                operator_status_label.setText(R.string.label_credit);
                ll_bg.setBackgroundResource(R.drawable.card_recharge_transaction_green);

                BigDecimal refundBalance = walletBalanceDecimal.subtract(amountValue);
                TextFormatUtils.setScaledText(refundBalance, 2, RoundingMode.HALF_UP, opening_balance_label);
                closing_balance_label.setText(walletBalanceDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());

                Date dateObjectSent = new Date();
                try {
                    dateObjectSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                operator_created_at_label.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(dateObjectSent));
            }
            // Every type handled in this block clears the reference, so only recharge and
            // wallet-request rows show one at the bottom.
            utr_number = "";
        }

        // label_balance shows the entry amount with trailing zeros stripped: 250.00 shows 250,
        // 250.50 shows 250.5 and zero shows 0. On debit rows this is the unsigned debit_amount,
        // and on recharge rows the recharge amount before commission or surcharge.
        label_balance.setText((amountValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amountValue.stripTrailingZeros())
                .toPlainString());
        // Shows the operator reference, the request UTR or nothing, as chosen by the branch above.
        label_action.setText(utr_number);

        return rowView;
    }

    /**
     * Dispatches on viewType; every case inflates a fresh row from layoutResId and binds
     * items.get(position), the short bindings inline and the long ones through the build…Row
     * methods. The codes passed to listener constructors form a separate numbering from viewType,
     * so for example viewType 15 rows use listener code 14.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object host = this.host;
        ArrayList items = this.items;
        int layoutResId = this.layoutResId;
        Context context = this.context;

        switch (viewType) {
            // Add-money menu: the entry whose title equals the manual-payment string, read through
            // host, gets a local bank icon tinted primary; any other entry loads its image from
            // the payment image base URL.
            case 0: {
                AddMoneyMenu1 addMoneyMenu1 = (AddMoneyMenu1) context;

                View rowView = LayoutInflater.from(addMoneyMenu1).inflate(layoutResId, null);

                ImageView icon = (ImageView) rowView.findViewById(R.id.icon);
                TextView title = (TextView) rowView.findViewById(R.id.title);

                MenuEntry menuItem = (MenuEntry) items.get(position);

                title.setText(menuItem.title);
                if (menuItem.title.equals(((AddMoneyMenu1) host).getResources().getString(R.string.title_manual_payment))) {
                    icon.setImageResource(R.drawable.ic_action_bank_red);
                    icon.setColorFilter(ContextUtils.getColor(addMoneyMenu1, R.color.colorPrimary));
                } else {
                    AppUtils.loadImage(addMoneyMenu1, icon, ApiUrls.paymentImageUrl + menuItem.imageName);
                }

                // The MenuEntry is passed with code 0; this row gets no click effect.
                rowView.setOnClickListener(new RowClickListener(0, this, menuItem));
                return rowView;
            }
            // Payment option row from a HashMap with operator_name, operator_remark and
            // operator_image; tapping passes the whole map with code 1.
            case 1: {
                AddMoneyPaymentOption1 addMoneyPaymentOption11 = (AddMoneyPaymentOption1) context;

                View rowView1 = LayoutInflater.from(addMoneyPaymentOption11).inflate(layoutResId, null);

                ImageView operator_icon = (ImageView) rowView1.findViewById(R.id.icon);
                TextView operator_name = (TextView) rowView1.findViewById(R.id.title);
                TextView operator_content = (TextView) rowView1.findViewById(R.id.operator_content);

                HashMap item1 = (HashMap) items.get(position);
                operator_name.setText((CharSequence) item1.get("operator_name"));
                operator_content.setText((CharSequence) item1.get("operator_remark"));

                AppUtils.loadImage(addMoneyPaymentOption11, operator_icon, ApiUrls.operatorImageUrl + (String) item1.get("operator_image"));

                rowView1.setOnClickListener(new RowClickListener(1, this, item1));
                return rowView1;
            }
            // Bank details row from a BankListItem; the holder and account-number captions are
            // built from resources with a trailing colon.
            case 2: {
                BankDetails bankDetails1 = (BankDetails) context;

                View rowView2 = LayoutInflater.from(bankDetails1).inflate(layoutResId, null);

                TextView tv_bank_name_label = (TextView) rowView2.findViewById(R.id.tv_bank_name_label);
                TextView bank_acc_name_label = (TextView) rowView2.findViewById(R.id.bank_acc_name_label);
                TextView bank_acc_number_label = (TextView) rowView2.findViewById(R.id.bank_acc_number_label);
                TextView label_holder_name = (TextView) rowView2.findViewById(R.id.label_holder_name);
                TextView bank_status_label = (TextView) rowView2.findViewById(R.id.bank_status_label);
                TextView label_account_number = (TextView) rowView2.findViewById(R.id.label_account_number);
                TextView ifsc_value = (TextView) rowView2.findViewById(R.id.ifsc_value);
                TextView branch_value = (TextView) rowView2.findViewById(R.id.branch_value);
                ImageButton bank_btn_cancel = (ImageButton) rowView2.findViewById(R.id.bank_btn_cancel);
                ImageView ivBankLogo = (ImageView) rowView2.findViewById(R.id.bank_logo);

                BaseActivity bankDetails2 = (BankDetails) host;
                label_holder_name.setText(bankDetails2.getResources().getString(R.string.title_account_holder_name) + ":");
                label_account_number.setText(bankDetails2.getResources().getString(R.string.label_bank_account_number) + ":");

                BankListItem bankDetailsItem = (BankListItem) items.get(position);

                String bannk_name = bankDetailsItem.bankName;
                String bank_image_url = bankDetailsItem.bankLogo;

                tv_bank_name_label.setText(bannk_name);
                bank_acc_name_label.setText(bankDetailsItem.accountHolderName);
                bank_acc_number_label.setText(bankDetailsItem.accountNumber);

                String bank_status = bankDetailsItem.status;

                // Status 1 shows Active and 2 Inactive; any other value leaves the layout text,
                // whereas the customer-bank row below blanks it.
                if (StringUtils.matchesStatus(1, bank_status)) {
                    bank_status_label.setText(R.string.label_active);
                } else if (StringUtils.matchesStatus(2, bank_status)) {
                    bank_status_label.setText(R.string.label_inactive);
                }

                ifsc_value.setText(bankDetailsItem.ifscCode);
                branch_value.setText(bankDetailsItem.branchName);

                // The logo is hidden when bankLogo is empty or the literal four-letter text null;
                // otherwise it is loaded from the bank image base URL.
                if (!bank_image_url.equals("null") && !bank_image_url.equals("")) {
                    AppUtils.loadImage(bankDetails1, ivBankLogo, ApiUrls.bankImageUrl + bank_image_url);
                } else {
                    ivBankLogo.setVisibility(View.GONE);
                }

                // The cancel button's listener gets both the BankListItem and the status label
                // view, with code 1.
                bank_btn_cancel.setOnClickListener(new RechargeHistoryClickListener(this, bankDetailsItem, bank_status_label, 1));
                ViewUtils.applyClickEffect(bank_btn_cancel);

                return rowView2;
            }
            // Customer bank row from a BankRecord; an unknown status clears the status text, and
            // the dispute button passes the record with code 2.
            case 3: {
                View rowView3 = LayoutInflater.from((CustomerBanks) context).inflate(layoutResId, null);

                TextView bank_name_label = (TextView) rowView3.findViewById(R.id.bank_name_label);
                TextView bank_holder_value = (TextView) rowView3.findViewById(R.id.tv_bank_name);
                TextView bank_status_value = (TextView) rowView3.findViewById(R.id.bank_status_value);
                TextView bank_account_value = (TextView) rowView3.findViewById(R.id.tv_account_number);
                TextView bank_branch_value = (TextView) rowView3.findViewById(R.id.branch_value);
                TextView bank_ifsc_value = (TextView) rowView3.findViewById(R.id.ifsc_value);
                TextView bank_address_value = (TextView) rowView3.findViewById(R.id.bank_address_value);
                Button bank_btn_dispute = (Button) rowView3.findViewById(R.id.bank_btn_dispute);

                BankRecord bankRecord2 = (BankRecord) items.get(position);

                bank_name_label.setText(bankRecord2.bankName);
                bank_holder_value.setText(bankRecord2.holderName);

                String bank_status_label3 = bankRecord2.status;

                if (StringUtils.matchesStatus(1, bank_status_label3)) {
                    bank_status_value.setText(R.string.label_active);
                } else if (StringUtils.matchesStatus(2, bank_status_label3)) {
                    bank_status_value.setText(R.string.label_inactive);
                } else {
                    bank_status_value.setText("");
                }

                bank_account_value.setText(bankRecord2.accountNumber);
                bank_branch_value.setText(bankRecord2.branch);
                bank_ifsc_value.setText(bankRecord2.ifscCode);
                bank_address_value.setText(bankRecord2.address);

                bank_btn_dispute.setOnClickListener(new RowClickListener(2, this, bankRecord2));
                ViewUtils.applyClickEffect(bank_btn_dispute);

                return rowView3;
            }
            // DTH plan group row: title and description from the PlanGroupItem, plus one choice
            // chip per PlanChipItem, each wired to update the shared price label.
            case 4: {
                DTHPlansActivity dthPlansActivity = (DTHPlansActivity) context;
                View rowView4 = LayoutInflater.from(dthPlansActivity).inflate(layoutResId, null);

                TextView tv_plan_price = (TextView) rowView4.findViewById(R.id.tv_plan_price);
                TextView tv_plan_title = (TextView) rowView4.findViewById(R.id.tv_plan_title);
                TextView tv_plan_duration = (TextView) rowView4.findViewById(R.id.tv_plan_duration);
                ChipGroup chip_group = (ChipGroup) rowView4.findViewById(R.id.chip_group);

                PlanGroupItem planGroup = (PlanGroupItem) items.get(position);

                String plan_title = planGroup.title;
                ArrayList chips = planGroup.chips;

                tv_plan_title.setText(plan_title);
                tv_plan_duration.setText(planGroup.description);

                // Clearing first keeps the group's contents equal to this item's chips.
                chip_group.removeAllViews();

                for (int i = 0; i < chips.size(); i++) {
                    Chip chip = (Chip) LayoutInflater.from(dthPlansActivity).inflate(R.layout.choice_chip, null);

                    PlanChipItem chipItem = (PlanChipItem) chips.get(i);
                    chip.setText(chipItem.label);
                    // The listener is attached before setChecked(true) on the first chip, so that
                    // initial check can run through SwitchListener and fill tv_plan_price; with an
                    // empty chip list nothing is checked and the price keeps its layout text.
                    chip.setOnCheckedChangeListener(new SwitchListener(chipItem, tv_plan_price));
                    if (i == 0) {
                        chip.setChecked(true);
                    }
                    chip_group.addView(chip);
                }

                // The row listener gets the chip group and the duration, title and price labels
                // rather than the PlanGroupItem.
                rowView4.setOnClickListener(new PlanChipClickListener(this, chip_group, tv_plan_duration, tv_plan_title, tv_plan_price));
                ViewUtils.applyClickEffect(rowView4);

                return rowView4;
            }
            // Dispute row from a DisputeItem: id, creation time, type and a Reason caption built
            // through host; the remarks block is hidden when remarks is empty.
            case 5: {
                View rowView5 = LayoutInflater.from((DisputeSummary) context).inflate(layoutResId, null);

                TextView dispute_dispute_id = (TextView) rowView5.findViewById(R.id.operator_recharge_id_label);
                TextView dispute_status_label = (TextView) rowView5.findViewById(R.id.operator_status_label);
                TextView dispute_label_created_at = (TextView) rowView5.findViewById(R.id.created_at_label);
                TextView dispute_dispute_type = (TextView) rowView5.findViewById(R.id.dispute_type_label);
                TextView dispute_dispute_reason = (TextView) rowView5.findViewById(R.id.dispute_reason_label);
                LinearLayout dispute_report_remarks_container = (LinearLayout) rowView5.findViewById(R.id.remarks_container);
                TextView dispute_report_remarks_label = (TextView) rowView5.findViewById(R.id.remarks_label);

                DisputeItem disputeItemEntry = (DisputeItem) items.get(position);

                String complaint_id_str = disputeItemEntry.id;
                String status = disputeItemEntry.status;

                dispute_dispute_id.setText(complaint_id_str);
                dispute_label_created_at.setText(disputeItemEntry.createdAt);
                dispute_dispute_type.setText(disputeItemEntry.type);

                BaseActivity disputeSummary2 = (DisputeSummary) host;
                dispute_dispute_reason.setText(disputeSummary2.getResources().getString(R.string.title_reason) + ": " + disputeItemEntry.reason);

                String report_remarks = disputeItemEntry.remarks;

                dispute_report_remarks_label.setText(report_remarks);

                if (report_remarks.equals("")) {
                    dispute_report_remarks_container.setVisibility(View.GONE);
                }

                // Status 3 shows Completed in green, 2 Ignored and 1 Pending, both in orange;
                // other values keep the layout's text and colour. The comparison ignores case.
                if (status.equalsIgnoreCase("3")) {
                    dispute_status_label.setTextColor(disputeSummary2.getResources().getColor(R.color.green));
                    dispute_status_label.setText(R.string.label_completed);
                } else if (status.equalsIgnoreCase("2")) {
                    dispute_status_label.setTextColor(disputeSummary2.getResources().getColor(R.color.orange));
                    dispute_status_label.setText(R.string.label_ignored);
                } else if (status.equalsIgnoreCase("1")) {
                    dispute_status_label.setTextColor(disputeSummary2.getResources().getColor(R.color.orange));
                    dispute_status_label.setText(R.string.status_pending);
                }

                return rowView5;
            }
            // Package row: the numeric package type selects one of eight margin labels through
            // host's resources.
            case 6: {
                BaseActivity baseActivity2 = (DownlinePackages) host;

                View rowView6 = LayoutInflater.from((DownlinePackages) context).inflate(layoutResId, null);

                TextView packageNameView = (TextView) rowView6.findViewById(R.id.package_name_label);
                TextView packageTypeView = (TextView) rowView6.findViewById(R.id.package_type_label);
                TextView manageMarginView = (TextView) rowView6.findViewById(R.id.manage_margin_btn);

                String packageType = "";

                PackageItem packageType1 = (PackageItem) items.get(position);

                packageNameView.setText(packageType1.name);

                int package_type_fetched;

                // A non-numeric type is logged and treated as 0, which, like any value outside 1
                // to 8, leaves the type label empty.
                try {
                    package_type_fetched = Integer.parseInt(packageType1.type);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    package_type_fetched = 0;
                }

                switch (package_type_fetched) {
                    case 1:
                        packageType = baseActivity2.getResources().getString(R.string.label_recharge_margin);
                        break;
                    case 2:
                        packageType = baseActivity2.getResources().getString(R.string.label_receive_money_margin);
                        break;
                    case 3:
                        packageType = baseActivity2.getResources().getString(R.string.label_send_money_margin);
                        break;
                    case 4:
                        packageType = baseActivity2.getResources().getString(R.string.label_money_wallet_margin);
                        break;
                    case 5:
                        packageType = baseActivity2.getResources().getString(R.string.label_dmt_margin);
                        break;
                    case 6:
                        packageType = baseActivity2.getResources().getString(R.string.label_upi_margin);
                        break;
                    case 7:
                        packageType = baseActivity2.getResources().getString(R.string.label_plan_validity);
                        break;
                    case 8:
                        packageType = baseActivity2.getResources().getString(R.string.label_aeps_margin);
                        break;
                    default:
                        break;
                }

                packageTypeView.setText(packageType);

                // Manage margin passes the PackageItem with code 5; no click effect is applied.
                manageMarginView.setOnClickListener(new RowClickListener(5, this, packageType1));

                return rowView6;
            }
            // Fund request row from a FundRequestItem; the amount is shown as text after the rupee
            // sign with no parsing, and the transaction number gets a Tx. No. prefix.
            case 7: {
                BaseActivity fundRequestSummary1 = (FundRequestSummary) host;

                View rowView7 = LayoutInflater.from((FundRequestSummary) context).inflate(layoutResId, null);

                TextView operator_amount_label1 = (TextView) rowView7.findViewById(R.id.operator_amount_label);
                TextView operator_recharge_id_label1 = (TextView) rowView7.findViewById(R.id.transaction_no_label);
                TextView created_at_label1 = (TextView) rowView7.findViewById(R.id.label_party);
                TextView operator_name_label1 = (TextView) rowView7.findViewById(R.id.label_remarks);
                TextView operator_status_label1 = (TextView) rowView7.findViewById(R.id.operator_status_label);
                TextView label_narration = (TextView) rowView7.findViewById(R.id.label_narration);

                FundRequestItem fundRequestItem1 = (FundRequestItem) items.get(position);

                operator_amount_label1.setText("\u20b9 " + fundRequestItem1.amount);
                operator_recharge_id_label1.setText("Tx. No. " + fundRequestItem1.txnNo);
                created_at_label1.setText(fundRequestItem1.requestDate);
                operator_name_label1.setText(fundRequestItem1.paymentMode);
                label_narration.setText(fundRequestItem1.narration);

                String status2 = fundRequestItem1.status;

                // Status 2 Approved in green, 3 Rejected in red, 1 Ignored in orange, 4 Failure in
                // red, the same codes the wallet-request ledger branch uses.
                if (StringUtils.matchesStatus(2, status2)) {
                    operator_status_label1.setTextColor(fundRequestSummary1.getResources().getColor(R.color.green));
                    operator_status_label1.setText(R.string.label_approved);
                } else if (StringUtils.matchesStatus(3, status2)) {
                    operator_status_label1.setTextColor(fundRequestSummary1.getResources().getColor(android.R.color.holo_red_dark));
                    operator_status_label1.setText(R.string.label_rejected);
                } else if (StringUtils.matchesStatus(1, status2)) {
                    operator_status_label1.setTextColor(fundRequestSummary1.getResources().getColor(R.color.orange));
                    operator_status_label1.setText(R.string.label_ignored);
                } else if (StringUtils.matchesStatus(4, status2)) {
                    operator_status_label1.setTextColor(fundRequestSummary1.getResources().getColor(android.R.color.holo_red_dark));
                    operator_status_label1.setText(R.string.status_failure);
                }

                return rowView7;
            }
            // Internal transfer row from a JSONObject; the counterpart caption and name depend on
            // which side of the transfer matches the session value.
            case 8: {
                View rowView8 = LayoutInflater.from((InternalPaymentTransferReport) context).inflate(layoutResId, null);

                TextView operator_amount_label2 = (TextView) rowView8.findViewById(R.id.operator_amount_label);
                TextView operator_recharge_id_label2 = (TextView) rowView8.findViewById(R.id.transaction_no_label);
                TextView created_at_label2 = (TextView) rowView8.findViewById(R.id.label_party);
                TextView operator_name_label2 = (TextView) rowView8.findViewById(R.id.label_remarks);
                TextView operator_status_label2 = (TextView) rowView8.findViewById(R.id.operator_status_label);
                TextView label_narration1 = (TextView) rowView8.findViewById(R.id.label_narration);
                RelativeLayout rlTransactionId = (RelativeLayout) rowView8.findViewById(R.id.rl_transaction_id);
                TextView tv_transaction_label = (TextView) rowView8.findViewById(R.id.tv_transaction_label);

                // All labels are blanked first, so when a getString below throws part-way, every
                // field not yet set stays empty.
                operator_amount_label2.setText("");
                operator_recharge_id_label2.setText("");
                created_at_label2.setText("");
                operator_name_label2.setText("");
                operator_status_label2.setText("");
                label_narration1.setText("");

                JSONObject userRequest1 = (JSONObject) items.get(position);

                try {
                    String transfer_date = userRequest1.getString("transfer_date");
                    String transferer_id = userRequest1.getString("transferer_id");
                    // txn_id is optional; without it the transaction number label stays blank.
                    String transaction_id = userRequest1.has("txn_id") ? userRequest1.getString("txn_id") : "";
                    String amount = userRequest1.getString("amount");
                    String status = userRequest1.getString("status");
                    String transferer = userRequest1.getString("transferer");
                    String downline = userRequest1.getString("downline_id");
                    String receiver = userRequest1.getString("receiver");

                    BigDecimal bigDecimalAmount5;

                    try {
                        bigDecimalAmount5 = new BigDecimal(amount);
                    } catch (Exception e2) {
                        bigDecimalAmount5 = BigDecimal.ZERO;
                    }

                    // The amount is shown with trailing zeros stripped after the rupee sign, so
                    // 500.00 shows as 500 and 12.50 as 12.5; a bad amount shows 0.
                    BigDecimal displayAmount = bigDecimalAmount5.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bigDecimalAmount5.stripTrailingZeros();
                    operator_amount_label2.setText("\u20b9 " + displayAmount.toPlainString());

                    String date_calendar;

                    // An unparseable transfer_date yields an empty string here rather than the
                    // current time used elsewhere; the result goes into the narration label.
                    try {
                        Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                        date_calendar = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        date_calendar = "";
                    }

                    label_narration1.setText(date_calendar);

                    if (!transaction_id.equals("")) {
                        operator_recharge_id_label2.setText("Tx. No. ".concat(transaction_id));
                    }

                    // The transaction id block is hidden once parsing gets this far, even after
                    // the id text is set above.
                    rlTransactionId.setVisibility(View.GONE);

                    BaseActivity internalPaymentTransferReport2 = (InternalPaymentTransferReport) host;

                    // Status 1 is a credit shown in green; any other value is shown as a debit in
                    // red.
                    if (status.equals("1")) {
                        operator_status_label2.setTextColor(internalPaymentTransferReport2.getResources().getColor(R.color.green));
                        operator_status_label2.setText(R.string.label_credit);
                    } else {
                        operator_status_label2.setTextColor(internalPaymentTransferReport2.getResources().getColor(android.R.color.holo_red_dark));
                        operator_status_label2.setText(R.string.label_debit);
                    }

                    // When someone other than the session value initiated the transfer, the
                    // caption reads Credited by or Debited by, the name is ADMIN for transferer_id
                    // 1 or the transferer otherwise, and the method returns here.
                    if (!transferer_id.equals(AppUtils.sessionToken)) {
                        if (status.equals("1")) {
                            tv_transaction_label.setText("Credited by:");
                        } else {
                            tv_transaction_label.setText("Debited by:");
                        }

                        created_at_label2.setText(transferer_id.equals("1") ? "ADMIN" : transferer);
                        return rowView8;
                    }

                    // Otherwise, when the receiving side is not the session value, the caption
                    // reads Credited to or Debited from with the receiver's name; if both ids
                    // match the session value, the caption keeps its layout text and the name
                    // stays blank.
                    if (!downline.equals(AppUtils.sessionToken)) {
                        if (status.equals("1")) {
                            tv_transaction_label.setText("Credited to:");
                        } else {
                            tv_transaction_label.setText("Debited from:");
                        }

                        created_at_label2.setText(receiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rowView8;
            }
            // Member credit/debit row from a HashMap; business name, mobile number and the manage
            // button are hidden, though their text and listener are still set.
            case 9: {
                MemberCreditDebit memberCreditDebit2 = (MemberCreditDebit) context;

                View rowView9 = LayoutInflater.from(memberCreditDebit2).inflate(layoutResId, null);

                TextView label_name = (TextView) rowView9.findViewById(R.id.label_name);
                TextView label_balance = (TextView) rowView9.findViewById(R.id.operator_amount_label);
                TextView label_date = (TextView) rowView9.findViewById(R.id.created_at_label);
                TextView label_status = (TextView) rowView9.findViewById(R.id.operator_status_label);
                TextView label_business_name = (TextView) rowView9.findViewById(R.id.label_business_name);
                TextView label_mobile_number = (TextView) rowView9.findViewById(R.id.label_mobile_number);
                Button manage_btn = (Button) rowView9.findViewById(R.id.manage_btn);

                label_business_name.setVisibility(View.GONE);
                label_mobile_number.setVisibility(View.GONE);
                manage_btn.setVisibility(View.GONE);
                HashMap member_credit = (HashMap) items.get(position);

                label_name.setText((CharSequence) member_credit.get("member_name"));
                label_date.setText((CharSequence) member_credit.get("date"));

                MemberCreditDebit memberCreditDebit1 = (MemberCreditDebit) host;
                // The amount is shown as the rupee string, a space, then the raw value.
                label_balance.setText(memberCreditDebit1.getResources().getString(R.string.rupees) + " " + (String) member_credit.get("amount"));

                // Status 1 is a credit in green; any other value is a debit in red.
                if (((String) member_credit.get("status")).equals("1")) {
                    label_status.setText(R.string.label_credit);
                    label_status.setTextColor(ContextUtils.getColor(memberCreditDebit2, R.color.green));
                } else {
                    label_status.setText(R.string.label_debit);
                    label_status.setTextColor(ContextUtils.getColor(memberCreditDebit2, android.R.color.holo_red_dark));
                }

                label_business_name.setText((CharSequence) member_credit.get("business_name"));
                label_mobile_number.setText((CharSequence) member_credit.get("mobile_number"));

                // The row is tappable only when the host's isSelfReport is false, passing the map
                // with code 0; the hidden manage button uses code 1.
                if (!memberCreditDebit1.isSelfReport) {
                    rowView9.setOnClickListener(new MemberClickListener(this, member_credit, 0));
                    ViewUtils.applyClickEffect(rowView9);
                }

                manage_btn.setOnClickListener(new MemberClickListener(this, member_credit, 1));

                return rowView9;
            }
            // Plan validity row for the plans fragment; it uses context as stored and does not
            // read host. The listener receives the three labels rather than the PlanValidityItem.
            case 10: {
                View rowView10 = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView operatorName = (TextView) rowView10.findViewById(R.id.tv_plan_price);
                TextView content = (TextView) rowView10.findViewById(R.id.tv_plan_title);
                TextView description = (TextView) rowView10.findViewById(R.id.plan_description_label);

                PlanValidityItem planValidityItem = (PlanValidityItem) items.get(position);

                content.setText(planValidityItem.description);
                operatorName.setText(planValidityItem.amount);
                description.setText("Validity: " + planValidityItem.validity);

                rowView10.setOnClickListener(new PlanValidityClickListener(this, content, description, operatorName));
                ViewUtils.applyClickEffect(rowView10);

                return rowView10;
            }
            // Offer row showing only the promo image from the offer image base URL; the OfferItem
            // is passed on tap with code 13.
            case 11: {
                OffersActivity relativeLayout = (OffersActivity) context;

                View rowView11 = LayoutInflater.from(relativeLayout).inflate(layoutResId, null);

                ImageView ivPromoImage = (ImageView) rowView11.findViewById(R.id.icon);

                OfferItem offerItem = (OfferItem) items.get(position);

                AppUtils.loadImage(relativeLayout, ivPromoImage, ApiUrls.offerImageUrl + offerItem.imageName);

                rowView11.setOnClickListener(new RowClickListener(13, this, offerItem));
                ViewUtils.applyClickEffect(rowView11);

                return rowView11;
            }
            // Operator-wise profit row from a HashMap: the recharge count is shown as is, while
            // amount and commission are parsed and shown with two decimals after the rupee string,
            // bad values becoming 0.00; an amount of 1234.5 shows 1234.50.
            case 12: {
                BaseActivity operatorwiseProfitReport1 = (OperatorwiseProfitReport) host;
                OperatorwiseProfitReport operatorwiseProfitReport2 = (OperatorwiseProfitReport) context;

                View rowView12 = LayoutInflater.from(operatorwiseProfitReport2).inflate(layoutResId, null);

                ImageView operator_icon1 = (ImageView) rowView12.findViewById(R.id.operator_icon);
                TextView operator_name_label3 = (TextView) rowView12.findViewById(R.id.operator_title_label);
                TextView recharge_count_label = (TextView) rowView12.findViewById(R.id.recharge_count_label);
                TextView tvOperatorAmount = (TextView) rowView12.findViewById(R.id.operator_amount_label);
                TextView tvCommission = (TextView) rowView12.findViewById(R.id.tvCommission);

                HashMap operatorTransactionItem = (HashMap) items.get(position);

                AppUtils.loadImage(operatorwiseProfitReport2, operator_icon1, ApiUrls.operatorImageUrl + (String) operatorTransactionItem.get("icon"));
                operator_name_label3.setText((CharSequence) operatorTransactionItem.get("operator_name"));
                recharge_count_label.setText((CharSequence) operatorTransactionItem.get("recharge_count"));

                BigDecimal decimal_amount;

                try {
                    decimal_amount = new BigDecimal((String) operatorTransactionItem.get("amount"));
                } catch (Exception e1) {
                    decimal_amount = BigDecimal.ZERO;
                }

                tvOperatorAmount.setText(operatorwiseProfitReport1.getResources().getString(R.string.rupees) + decimal_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());

                BigDecimal decimal_commission;

                try {
                    decimal_commission = new BigDecimal((String) operatorTransactionItem.get("commission"));
                } catch (Exception e1) {
                    decimal_commission = BigDecimal.ZERO;
                }

                tvCommission.setText(operatorwiseProfitReport1.getResources().getString(R.string.rupees) + decimal_commission.setScale(2, RoundingMode.HALF_UP).toPlainString());

                return rowView12;
            }
            case 13:
                return buildPgRechargeRow(position, convertView, parent);
            // AEPS beneficiary row: the accept button shows only for entries with isVerified 1,
            // and reject is always visible. Both pass the Beneficiary, with codes 0 and 1;
            // onResponse's view type 14 branch reloads the list after a successful reply.
            case 14: {
                Pay2NewAEPSBeneficiaries pay2NewAEPSBeneficiaries = (Pay2NewAEPSBeneficiaries) context;

                View rowView13 = LayoutInflater.from(pay2NewAEPSBeneficiaries).inflate(layoutResId, null);

                TextView tv_beneficiary_name = (TextView) rowView13.findViewById(R.id.tv_beneficiary_name);
                TextView tv_bank_name = (TextView) rowView13.findViewById(R.id.tv_bank_name);
                TextView tv_beneficiary_number = (TextView) rowView13.findViewById(R.id.tv_account_number);
                TextView tv_ifsc_code = (TextView) rowView13.findViewById(R.id.branch_value);
                Button btnAccept = (Button) rowView13.findViewById(R.id.btnAccept);
                Button btnReject = (Button) rowView13.findViewById(R.id.btnReject);
                TextView status_label = (TextView) rowView13.findViewById(R.id.status_label);

                Beneficiary beneficiaryItem1 = (Beneficiary) items.get(position);

                tv_beneficiary_name.setText(beneficiaryItem1.accountHolderName);
                tv_bank_name.setText(beneficiaryItem1.bank);
                tv_beneficiary_number.setText(beneficiaryItem1.accountNumber);
                tv_ifsc_code.setText(beneficiaryItem1.ifsc);

                if (beneficiaryItem1.isVerified.equals("1")) {
                    status_label.setText(R.string.label_verified);
                    status_label.setTextColor(ContextUtils.getColor(pay2NewAEPSBeneficiaries, R.color.green));
                    btnAccept.setVisibility(View.VISIBLE);
                } else {
                    status_label.setText(R.string.label_not_verified);
                    status_label.setTextColor(ContextUtils.getColor(pay2NewAEPSBeneficiaries, android.R.color.holo_red_dark));
                    btnAccept.setVisibility(View.GONE);
                }

                btnAccept.setOnClickListener(new BeneficiaryClickListener(this, beneficiaryItem1, 0));
                btnReject.setOnClickListener(new BeneficiaryClickListener(this, beneficiaryItem1, 1));
                ViewUtils.applyClickEffect(btnAccept, btnReject);

                return rowView13;
            }
            case 15:
                return buildAepsTransactionRow(position, convertView, parent);
            case 16:
                return buildDmtTransactionRow(position, convertView, parent);
            // Bank picker row showing the bank name; tapping passes the BankItem with code 19.
            case 17: {
                View rowView14 = LayoutInflater.from((Pay2NewSelectBank) context).inflate(layoutResId, null);

                TextView bank_name_label = (TextView) rowView14.findViewById(R.id.item_name_label);

                BankItem bankItem1 = (BankItem) items.get(position);
                bank_name_label.setText(bankItem1.name);

                rowView14.setOnClickListener(new RowClickListener(19, this, bankItem1));
                ViewUtils.applyClickEffect(rowView14);

                return rowView14;
            }
            // Plan row with description and amount; the listener receives the two label views with
            // code 6, not the PlanItem.
            case 18: {
                View rowView15 = LayoutInflater.from((PlansActivity) context).inflate(layoutResId, null);

                TextView operatorNameLabel = (TextView) rowView15.findViewById(R.id.tv_plan_price);
                TextView packageLabel1 = (TextView) rowView15.findViewById(R.id.tv_plan_title);

                PlanItem plan = (PlanItem) items.get(position);

                packageLabel1.setText(plan.description);
                operatorNameLabel.setText(plan.amount);

                rowView15.setOnClickListener(new RechargeHistoryClickListener(this, operatorNameLabel, packageLabel1, 6));
                ViewUtils.applyClickEffect(rowView15);

                return rowView15;
            }
            // Billing unit row: the name goes in the title label and the code in the display-name
            // label; the item is passed with code 21.
            case 19: {
                View rowView16 = LayoutInflater.from((SelectBillingUnit) context).inflate(layoutResId, null);

                TextView signupLabel = (TextView) rowView16.findViewById(R.id.label_title);
                TextView displayNameLabel = (TextView) rowView16.findViewById(R.id.label_display_name);

                BillingUnitItem billingUnitItem = (BillingUnitItem) items.get(position);

                signupLabel.setText(billingUnitItem.name);
                displayNameLabel.setText(billingUnitItem.code);

                rowView16.setOnClickListener(new RowClickListener(21, this, billingUnitItem));
                ViewUtils.applyClickEffect(rowView16);
                return rowView16;
            }
            // Circle picker row showing the circle name; the CircleItem is passed with code 22.
            case 20: {
                View rowView17 = LayoutInflater.from((SelectCircle) context).inflate(layoutResId, null);
                TextView tvCircle = (TextView) rowView17.findViewById(R.id.item_name_label);

                CircleItem circleItem = (CircleItem) items.get(position);

                tvCircle.setText(circleItem.name);
                rowView17.setOnClickListener(new RowClickListener(22, this, circleItem));
                ViewUtils.applyClickEffect(rowView17);

                return rowView17;
            }
            // DTH box package row with name, description and amount text; the item is passed with
            // code 23.
            case 21: {
                View rowView18 = LayoutInflater.from((SelectDTHBoxPackage) context).inflate(layoutResId, null);

                TextView tv_box_name = (TextView) rowView18.findViewById(R.id.tv_box_name);
                TextView tv_box_number = (TextView) rowView18.findViewById(R.id.tv_plan_title);
                TextView tv_box_amount = (TextView) rowView18.findViewById(R.id.operator_amount_label);

                DthBoxPackageItem boxPackageItem = (DthBoxPackageItem) items.get(position);

                tv_box_name.setText(boxPackageItem.name);
                tv_box_number.setText(boxPackageItem.description);
                tv_box_amount.setText(boxPackageItem.amount);

                rowView18.setOnClickListener(new RowClickListener(23, this, boxPackageItem));
                ViewUtils.applyClickEffect(rowView18);

                return rowView18;
            }
            case 22:
                return buildOttPlanRow(position, convertView, parent);
            case 23:
                return buildOperatorRow(position, convertView, parent);
            case 24:
                return buildSetTopBoxRow(position, convertView, parent);
            case 25:
                return buildStateRow(position, convertView, parent);
            case 26:
                return buildVipNumberRow(position, convertView, parent);
            case 27:
                return buildWalletTransactionRow(position, convertView, parent);
            case 28:
                return buildTransactionReportRow(position, convertView, parent);
            // Any viewType without its own case, 29 from the commission constructor included,
            // binds a CommissionItem; host and context must both be the package-commission
            // activity.
            default: {
                BaseActivity baseActivity1 = (ViewPackageCommission) host;
                ViewPackageCommission viewPackageCommission1 = (ViewPackageCommission) context;

                View rowView2 = LayoutInflater.from(viewPackageCommission1).inflate(layoutResId, null);

                TextView tv_operator_name = (TextView) rowView2.findViewById(R.id.operator_name_label);
                TextView tv_commission_amount = (TextView) rowView2.findViewById(R.id.tv_commission_amount);
                TextView tv_service_name = (TextView) rowView2.findViewById(R.id.tv_service_name);
                ImageView operator_icon = (ImageView) rowView2.findViewById(R.id.icon);
                ImageView imgViewDetail = (ImageView) rowView2.findViewById(R.id.imgViewDetail);

                CommissionItem grid_item = (CommissionItem) items.get(position);

                String operator_name = grid_item.operatorName;
                String commission_value = grid_item.commission;
                String flat_percent = grid_item.isFlatPercent;

                tv_operator_name.setText(operator_name);
                tv_service_name.setText(grid_item.service);

                AppUtils.loadImage(viewPackageCommission1, operator_icon, ApiUrls.operatorImageUrl + grid_item.icon);

                String commission_type = grid_item.type;

                // type and isFlatPercent together pick the text: 2 and 1 give the value, a percent
                // sign and the surcharge label; 1 and 2 the rupee string, value and
                // per-transaction commission label; 1 and 1 the value and a percent sign; 2 and 2
                // the rupee string, value and surcharge label. Any other pair leaves it empty, and
                // type 1, flag 1, commission 2.5 shows 2.5 %.
                if (commission_type.equals("2") && flat_percent.equals("1")) {
                    tv_commission_amount.setText(TextFormatUtils.concat(commission_value, " % ").append(baseActivity1.getResources().getString(R.string.label_surcharge)).toString());
                } else if (commission_type.equals("1") && flat_percent.equals("2")) {
                    tv_commission_amount.setText(baseActivity1.getResources().getString(R.string.rupees) + " " + commission_value + " " + baseActivity1.getResources().getString(R.string.label_commission_per_transaction));
                } else if (commission_type.equals("1") && flat_percent.equals("1")) {
                    tv_commission_amount.setText(commission_value + " %");
                } else if (commission_type.equals("2") && flat_percent.equals("2")) {
                    tv_commission_amount.setText(baseActivity1.getResources().getString(R.string.rupees) + " " + commission_value + " " + baseActivity1.getResources().getString(R.string.label_surcharge));
                } else {
                    tv_commission_amount.setText("");
                }

                // The detail icon passes the CommissionItem with code 1.
                imgViewDetail.setOnClickListener(new ActionClickListener(this, grid_item, 1));
                ViewUtils.applyClickEffect(imgViewDetail);

                return rowView2;
            }
        }
    }

    /**
     * Handles a server reply according to viewType. When isError is true no branch reads the
     * response, and any JSON failure is only logged.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        Context context = this.context;
        Object host = this.host;

        switch (viewType) {
            // Member credit/debit reply: the message is toasted whether status is 1 or not.
            case 9:
                if (!isError) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String response_status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        boolean isSuccess = response_status.equals("1");

                        MemberCreditDebit activity2 = (MemberCreditDebit) context;

                        if (isSuccess) {
                            AppUtils.showToast(activity2, message);
                        } else {
                            AppUtils.showToast(activity2, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Beneficiary reply: on status 1 the message is toasted and host reloads its
            // beneficiaries; otherwise only the message is toasted.
            case 14:
                if (!isError) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String response_status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        boolean isSuccess = response_status.equals("1");

                        Pay2NewAEPSBeneficiaries beneficiaryView = (Pay2NewAEPSBeneficiaries) context;

                        if (isSuccess) {
                            AppUtils.showToast(beneficiaryView, message);

                            Pay2NewAEPSBeneficiaries beneficiaryView1 = (Pay2NewAEPSBeneficiaries) host;
                            beneficiaryView1.loadBeneficiaries();
                            return;
                        }
                        AppUtils.showToast(beneficiaryView, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default: {
                // host is cast before isError is checked, so any viewType reaching this branch
                // needs a package-commission host even for error replies.
                BaseActivity baseActivity = (ViewPackageCommission) host;
                if (!isError) {
                    try {
                        JSONObject userRequest3 = new JSONObject(response);

                        if (userRequest3.getString("status").equals("1")) {
                            JSONArray slabs = userRequest3.getJSONArray("data");

                            // A successful reply with an empty data array produces the no-slabs
                            // toast instead of an empty dialog.
                            if (slabs.length() > 0) {
                                DialogBuilder builder = new DialogBuilder(baseActivity);
                                DialogParams params = builder.params;
                                // The flag is set on the builder's params before create, since the
                                // dialog is built from those params.
                                params.cancelable = false;

                                View childView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_commission, null);
                                TableLayout ll_slabs = (TableLayout) childView.findViewById(R.id.ll_slabs);
                                Button btn_ok = (Button) childView.findViewById(R.id.btn_ok);

                                // One layout_slabs row per slab, added to the table in the order
                                // the server sent them.
                                for (int i = 0; i < slabs.length(); i++) {
                                    View slabView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_slabs, null);
                                    TextView tv_slab_range = (TextView) slabView.findViewById(R.id.operator_amount_label);
                                    TextView tv_commission_amount2 = (TextView) slabView.findViewById(R.id.tv_commission_amount);

                                    JSONObject userRequest4 = slabs.getJSONObject(i);

                                    String from_amount = userRequest4.getString("from_amount");
                                    String to_amount = userRequest4.getString("to_amount");
                                    String commission_surcharge_amount = userRequest4.getString("commission_surcharge");
                                    String type_id = userRequest4.getString("type");
                                    String is_flat = userRequest4.getString("is_flat_percent");

                                    // The range uses the raw strings, so from 100 and to 500 give
                                    // 100 - 500.
                                    tv_slab_range.setText(from_amount + " - " + to_amount);

                                    // Same type and flag table as the commission row but with
                                    // tighter spacing: 2 and 1 put the percent sign right after
                                    // the value, 1 and 2 put the rupee string directly before it,
                                    // 1 and 1 give the value followed by a percent sign.
                                    if (type_id.equals("2") && is_flat.equals("1")) {
                                        tv_commission_amount2.setText(commission_surcharge_amount + "% " + baseActivity.getResources().getString(R.string.label_surcharge));
                                    } else if (type_id.equals("1") && is_flat.equals("2")) {
                                        tv_commission_amount2.setText(baseActivity.getResources().getString(R.string.rupees) + commission_surcharge_amount + " " + baseActivity.getResources().getString(R.string.label_commission_per_transaction));
                                    } else if (type_id.equals("1") && is_flat.equals("1")) {
                                        tv_commission_amount2.setText(commission_surcharge_amount + "%");
                                    } else if (type_id.equals("2") && is_flat.equals("2")) {
                                        tv_commission_amount2.setText(baseActivity.getResources().getString(R.string.rupees) + commission_surcharge_amount + " " + baseActivity.getResources().getString(R.string.label_surcharge));
                                    } else {
                                        tv_commission_amount2.setText("");
                                    }

                                    ll_slabs.addView(slabView);
                                }

                                // contentView is set before create so the slab table becomes the
                                // dialog body.
                                params.contentView = childView;
                                AlertDialog dialog = builder.create();
                                // A failing show is only logged; the OK listener is still attached
                                // afterwards.
                                try {
                                    dialog.show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // DialogDismissListener receives the built dialog and code 7.
                                btn_ok.setOnClickListener(new DialogDismissListener(dialog, 7));
                                ViewUtils.applyClickEffect(btn_ok);
                            } else {
                                AppUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.msg_no_slabs));
                            }
                        } else {
                            // A non-success status shows the server's message.
                            AppUtils.showToast(baseActivity, userRequest3.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    /**
     * Generic constructor whose view type comes from the caller, with the member-list layout;
     * ledgerReport becomes host and applicationContext becomes context. The fifth argument's type
     * picks this overload and layout.
     */
    public RecordListAdapter(BaseActivity ledgerReport, BaseActivity applicationContext, ArrayList transaction_history_array, int list_option, byte b) {
        super(applicationContext, R.layout.layout_memeber_list, transaction_history_array);
        viewType = list_option;
        host = ledgerReport;
        context = applicationContext;
        layoutResId = R.layout.layout_memeber_list;
        items = transaction_history_array;
    }

    /**
     * Same as above but with the dth_item_group layout, chosen by the boolean fifth argument.
     */
    public RecordListAdapter(BaseActivity ledgerReport, BaseActivity applicationContext, ArrayList transaction_history_array, int list_option, boolean shouldClick) {
        super(applicationContext, R.layout.dth_item_group, transaction_history_array);
        viewType = list_option;
        host = ledgerReport;
        context = applicationContext;
        layoutResId = R.layout.dth_item_group;
        items = transaction_history_array;
    }

    /**
     * Four-argument form of the generic constructor, using the package_list_item layout.
     */
    public RecordListAdapter(BaseActivity ledgerReport, BaseActivity applicationContext, ArrayList transaction_history_array, int list_option) {
        super(applicationContext, R.layout.package_list_item, transaction_history_array);
        viewType = list_option;
        host = ledgerReport;
        context = applicationContext;
        layoutResId = R.layout.package_list_item;
        items = transaction_history_array;
    }

    /**
     * Plans fragment list, viewType 10 with the plan validity row; host is the fragment, and
     * context can be any Context because case 10 does not cast it.
     */
    public RecordListAdapter(PlansFragment plansFragment, Context applicationContext, ArrayList bank_items) {
        super(applicationContext, R.layout.plan_validity_row, bank_items);
        viewType = 10;
        host = plansFragment;
        context = applicationContext;
        items = bank_items;
        layoutResId = R.layout.plan_validity_row;
    }

    /**
     * Add-money menu, viewType 0; both activity arguments must be the add-money menu type, since
     * case 0 casts host and context to it.
     */
    public RecordListAdapter(AddMoneyMenu1 addMoneyMenu1, AddMoneyMenu1 addMoneyMenu2, ArrayList payment_options) {
        super(addMoneyMenu2, R.layout.layout_bank_item, payment_options);
        viewType = 0;
        host = addMoneyMenu1;
        context = addMoneyMenu2;
        layoutResId = R.layout.layout_bank_item;
        items = payment_options;
    }

    /**
     * OTT plans, viewType 22, bound by buildOttPlanRow with OttPlan elements.
     */
    public RecordListAdapter(SelectOTTPlan selectOTTPlan, SelectOTTPlan applicationContext, ArrayList ott_plans_items) {
        super(applicationContext, R.layout.ott_plan_row, ott_plans_items);
        viewType = 22;
        host = selectOTTPlan;
        context = applicationContext;
        layoutResId = R.layout.ott_plan_row;
        items = ott_plans_items;
    }

    /**
     * DTH box packages, viewType 21, with DthBoxPackageItem elements.
     */
    public RecordListAdapter(SelectDTHBoxPackage selectDTHBoxPackage, SelectDTHBoxPackage applicationContext, ArrayList services_items) {
        super(applicationContext, R.layout.dth_box_package_item, services_items);
        viewType = 21;
        host = selectDTHBoxPackage;
        context = applicationContext;
        layoutResId = R.layout.dth_box_package_item;
        items = services_items;
    }

    /**
     * Offers, viewType 11, with OfferItem elements and the promo layout.
     */
    public RecordListAdapter(OffersActivity offersActivity, OffersActivity applicationContext, ArrayList offer_items) {
        super(applicationContext, R.layout.promo_offer_item, offer_items);
        viewType = 11;
        host = offersActivity;
        context = applicationContext;
        layoutResId = R.layout.promo_offer_item;
        items = offer_items;
    }

    /**
     * Plans activity, viewType 18, with PlanItem elements.
     */
    public RecordListAdapter(PlansActivity plansActivity, PlansActivity applicationContext, ArrayList plan_items) {
        super(applicationContext, R.layout.plan_item_row, plan_items);
        viewType = 18;
        host = plansActivity;
        context = applicationContext;
        items = plan_items;
        layoutResId = R.layout.plan_item_row;
    }

    /**
     * Downline packages, viewType 6, with PackageItem elements.
     */
    public RecordListAdapter(DownlinePackages downlinePackagesspackages, DownlinePackages applicationContext, ArrayList commission_items) {
        super(applicationContext, R.layout.layout_manage, commission_items);
        viewType = 6;
        host = downlinePackagesspackages;
        context = applicationContext;
        layoutResId = R.layout.layout_manage;
        items = commission_items;
    }

    /**
     * Customer banks, viewType 3, with BankRecord elements.
     */
    public RecordListAdapter(CustomerBanks customerBanks1, CustomerBanks customerBanks2, ArrayList bank_items) {
        super(customerBanks2, R.layout.layout_member_bankitem, bank_items);
        viewType = 3;
        host = customerBanks1;
        context = customerBanks2;
        layoutResId = R.layout.layout_member_bankitem;
        items = bank_items;
    }

    /**
     * Set-top boxes, viewType 24, bound by buildSetTopBoxRow.
     */
    public RecordListAdapter(SelectSetTopBox selectSetTopBox, SelectSetTopBox applicationContext, ArrayList grid_items) {
        super(applicationContext, R.layout.dth_box_item, grid_items);
        viewType = 24;
        host = selectSetTopBox;
        context = applicationContext;
        layoutResId = R.layout.dth_box_item;
        items = grid_items;
    }

    /**
     * States, viewType 25, bound by buildStateRow using the applicant_item_row layout.
     */
    public RecordListAdapter(SelectState selectState, SelectState applicationContext, ArrayList operator_items) {
        super(applicationContext, R.layout.applicant_item_row, operator_items);
        viewType = 25;
        host = selectState;
        context = applicationContext;
        layoutResId = R.layout.applicant_item_row;
        items = operator_items;
    }

    /**
     * Payment options, viewType 1, with HashMap elements.
     */
    public RecordListAdapter(AddMoneyPaymentOption1 activity2, AddMoneyPaymentOption1 addMoneyPaymentOption12, ArrayList payment_services) {
        super(addMoneyPaymentOption12, R.layout.payment_option_row, payment_services);
        viewType = 1;
        host = activity2;
        context = addMoneyPaymentOption12;
        layoutResId = R.layout.payment_option_row;
        items = payment_services;
    }

    /**
     * Billing units, viewType 19, with BillingUnitItem elements.
     */
    public RecordListAdapter(SelectBillingUnit selectBillingUnit, SelectBillingUnit applicationContext, ArrayList items) {
        super(applicationContext, R.layout.billing_unit_item, items);
        viewType = 19;
        host = selectBillingUnit;
        context = applicationContext;
        layoutResId = R.layout.billing_unit_item;
        this.items = items;
    }

    /**
     * VIP numbers, viewType 26, bound by buildVipNumberRow.
     */
    public RecordListAdapter(SelectVIPNumber selectVIPNumber, SelectVIPNumber applicationContext, ArrayList vip_numbers_items) {
        super(applicationContext, R.layout.vip_number_item, vip_numbers_items);
        viewType = 26;
        host = selectVIPNumber;
        context = applicationContext;
        layoutResId = R.layout.vip_number_item;
        items = vip_numbers_items;
    }

    /**
     * DTH plan groups, viewType 4, using the layout_offer_item layout with PlanGroupItem elements.
     */
    public RecordListAdapter(DTHPlansActivity dthPlansActivity, DTHPlansActivity recharge_activity, ArrayList plans_array) {
        super(recharge_activity, R.layout.layout_offer_item, plans_array);
        viewType = 4;
        host = dthPlansActivity;
        context = recharge_activity;
        layoutResId = R.layout.layout_offer_item;
        items = plans_array;
    }

    /**
     * Bank details, viewType 2, with BankListItem elements.
     */
    public RecordListAdapter(BankDetails bankDetails1, BankDetails bankDetails2, ArrayList bankdetails_items) {
        super(bankDetails2, R.layout.bank_details_row, bankdetails_items);
        viewType = 2;
        host = bankDetails1;
        context = bankDetails2;
        layoutResId = R.layout.bank_details_row;
        items = bankdetails_items;
    }

    /**
     * Operator picker, viewType fixed at 23; here the int argument is the row layout resource,
     * stored in layoutResId, not a view type.
     */
    public RecordListAdapter(SelectOperator dthOperatorList, SelectOperator applicationContext, int list_option, ArrayList heading) {
        super(applicationContext, list_option, heading);
        viewType = 23;
        host = dthOperatorList;
        context = applicationContext;
        layoutResId = list_option;
        items = heading;
    }

    /**
     * AEPS beneficiaries, viewType 14, which also routes replies to onResponse's beneficiary
     * branch.
     */
    public RecordListAdapter(Pay2NewAEPSBeneficiaries memberPackages, Pay2NewAEPSBeneficiaries applicationContext, ArrayList items) {
        super(applicationContext, R.layout.new_layout_bank_beneficiary, items);
        viewType = 14;
        host = memberPackages;
        context = applicationContext;
        layoutResId = R.layout.new_layout_bank_beneficiary;
        this.items = items;
    }

    /**
     * Package commission, viewType 29, which has no case of its own and so reaches the default
     * branch in both getView and onResponse.
     */
    public RecordListAdapter(ViewPackageCommission packages, ViewPackageCommission packagesAlt, ArrayList packages_items) {
        super(packagesAlt, R.layout.package_commission_view_row, packages_items);
        viewType = 29;
        host = packages;
        context = packagesAlt;
        layoutResId = R.layout.package_commission_view_row;
        items = packages_items;
    }

    /**
     * Dispute summary, viewType 5, with DisputeItem elements.
     */
    public RecordListAdapter(DisputeSummary dispute_summary_activity, DisputeSummary applicationContext, ArrayList dispute_items) {
        super(applicationContext, R.layout.dispute_row, dispute_items);
        viewType = 5;
        host = dispute_summary_activity;
        context = applicationContext;
        layoutResId = R.layout.dispute_row;
        items = dispute_items;
    }

    /**
     * PG recharge report, viewType 13, bound by buildPgRechargeRow with HashMap elements.
     */
    public RecordListAdapter(PGRechargeReport activity2, PGRechargeReport recharge_activity, ArrayList transaction_history_array) {
        super(recharge_activity, R.layout.operator_recharge_history_row, transaction_history_array);
        viewType = 13;
        host = activity2;
        context = recharge_activity;
        layoutResId = R.layout.operator_recharge_history_row;
        items = transaction_history_array;
    }

    /**
     * Operator-wise profit report, viewType 12, with HashMap elements.
     */
    public RecordListAdapter(OperatorwiseProfitReport operatorRow, OperatorwiseProfitReport applicationContext, ArrayList commission_items) {
        super(applicationContext, R.layout.operatorwise_profit_report_row, commission_items);
        viewType = 12;
        host = operatorRow;
        context = applicationContext;
        items = commission_items;
        layoutResId = R.layout.operatorwise_profit_report_row;
    }

    /**
     * Member credit/debit, viewType 9; host supplies isSelfReport and the rupee string, and
     * replies go to onResponse's first branch.
     */
    public RecordListAdapter(MemberCreditDebit memberCreditDebit1, MemberCreditDebit memberCreditDebit2, ArrayList items) {
        super(memberCreditDebit2, R.layout.layout_member_wallet_item, items);
        viewType = 9;
        this.host = memberCreditDebit1;
        this.context = memberCreditDebit2;
        this.items = items;
        layoutResId = R.layout.layout_member_wallet_item;
    }

    /**
     * Account statement, viewType 28, bound by buildTransactionReportRow with HashMap elements.
     */
    public RecordListAdapter(TransactionReport activity2, TransactionReport recharge_activity, ArrayList transaction_report_items) {
        super(recharge_activity, R.layout.account_statement_row, transaction_report_items);
        viewType = 28;
        host = activity2;
        context = recharge_activity;
        layoutResId = R.layout.account_statement_row;
        items = transaction_report_items;
    }
}

/*
 * Parses the JSON replies of several API calls and hands each one to the screen or listener that
 * asked for it, choosing the parser by kind. The four typed constructors fix kinds 1 to 4 and
 * store their collaborators. The (kind, flag) constructor stores nothing else, so owner, listener,
 * target, b and c must be assigned directly before the reply arrives. onResponse reads status
 * first and routes the remitter lookup to onRemitter. Any other status but "1" becomes a toast
 * through messageContext; otherwise the reply is dispatched by kind, with onBanks and toMap as
 * helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.zalneren.add_money.AddMoneyPaymentOption1;
import com.zalneren.reports.RechargeReport;
import com.zalneren.settings.AddBank;
import com.zalneren.settings.MemberRegistration;
import com.zalneren.ui.SettingsFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The reply listener of several ApiRequestTask calls whose screens hand the parsing to it. Which
 * reply it reads is told by the constructor and the kind:
 * <ul>
 * <li>(22): AddBank's bank list (ApiUrls.E) {data:[{id, name}]} → bankList and the bank
 * name drop-down;</li>
 * <li>(24): SettingsFragment's settings (ApiUrls.settingsUrl) {data:{wallet_enabled,
 * card_enabled}} ("1" = on) → walletEnabled/cardEnabled, then buildGridMenu();</li>
 * <li>(25): MemberRegistration's setup (ApiUrls.registrationSetupUrl) {data:{commission_type,
 * commission, is_percent}} → applyCommissionMode;</li>
 * <li>(26): AddMoneyPaymentOption1's operator details (ApiUrls.OPERATOR_DETAILS) {data:{operator_id,
 * remark, min_amount, max_amount}} → updateOperator;</li>
 * <li>(29): RechargeReport's summary {data:{today_value, today_count, yesterday_value,
 * yesterday_count, month_value, month_count, last_month_value, last_month_count,
 * ledger_balance}} → setSummaryValues;</li>
 * <li>(context, activity, listener): the circle list {data:[{circle_id, circle_name}]} →
 * CircleListListener.setCircleList(ArrayList of CircleItem);</li>
 * <li>(context, activity, listener, params): the recharge history {data:[{recharge_id,
 * operator_id, operator_image, number, amount, date, status}]} →
 * ResponseListener.showRechargeHistory(ArrayList of HashMap of those keys);</li>
 * <li>(context, activity, url, params, RemitterCallback): the DMT remitter lookup {data:{mobile,
 * firstName, lastName, city, pincode, limitConsumed, limitAvailable, referenceKey, pidwadh,
 * beneficiaries:[{id, name, accountNumber, ifsc, bank, mobile}]}} → onRemitterResult.</li>
 * </ul>
 * A status other than "1" shows the reply's message, except the remitter lookup, which passes
 * statuses 1, 3 and 4 on.
 */
public class RequestConfig implements ApiResponseListener {
    /**
     * Kinds fixed by the typed constructors. They are lower than the numbers 22 to 29 passed to
     * the (kind, flag) constructor, so the two groups never share a case in the switch.
     */
    public static final int KIND_CIRCLES = 1;
    public static final int KIND_HISTORY = 2;
    public static final int KIND_REMITTER = 3;
    public static final int KIND_FIELD = 4;

    public final int kind;
    public boolean flag;
    public Context context;
    public Object owner;
    public Object activity;
    public Object listener;
    public Object target;
    /**
     * b and c are two slots for the AddBank screen of kind 22, with b taking precedence in
     * onBanks; b is also a fallback context for toasts.
     */
    public Object b;
    public Object c;
    public String url;
    public Map params;
    public EditText field;

    /**
     * Used for kinds 22, 24, 25, 26 and 29. It sets no collaborator, so the field a case reads
     * must be assigned first; otherwise that case throws on null and the exception is only
     * printed.
     */
    public RequestConfig(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public RequestConfig(Context context, Activity activity, Object listener) {
        this.kind = KIND_CIRCLES;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public RequestConfig(Context context, Activity activity, Object listener, Map params) {
        this.kind = KIND_HISTORY;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public RequestConfig(Context context, Activity activity, String url, Map params, RemitterCallback listener) {
        this.kind = KIND_REMITTER;
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public RequestConfig(EditText field) {
        this.kind = KIND_FIELD;
        this.field = field;
    }

    /**
     * Picks a Context for toasts in a fixed order: context first, then activity, b and target when
     * each is a Context; owner and listener are never consulted. For kind 22, context and activity
     * are null, so the AddBank in b is used (onBanks passes it to ArrayAdapter, so it is a
     * Context). A null result means the message is dropped.
     */
    public final Context messageContext() {
        if (this.context != null) {
            return this.context;
        }
        if (this.activity instanceof Context) {
            return (Context) this.activity;
        }
        if (this.b instanceof Context) {
            return (Context) this.b;
        }
        if (this.target instanceof Context) {
            return (Context) this.target;
        }
        return null;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // A failed or undecryptable request ends here with no toast and no callback.
        if (isError) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when status is missing, which lands in the catch with nothing
            // shown; a numeric 1 is coerced to "1".
            String status = json.getString("status");
            // Checked before the generic status test because the remitter lookup treats statuses 3
            // and 4 as results, not errors.
            if (this.kind == KIND_REMITTER) {
                onRemitter(json, status);
                return;
            }
            if (!status.equals("1")) {
                Context ctx = messageContext();
                if (ctx != null) {
                    AppUtils.showToast(ctx, json.optString("message"));
                }
                return;
            }
            switch (this.kind) {
                case 22:
                    onBanks(json.getJSONArray("data"));
                    return;
                case 24: {
                    JSONObject data = json.getJSONObject("data");
                    SettingsFragment fragment = (SettingsFragment) this.owner;
                    // Only the exact string "1" turns a feature on. "0", any other text or a
                    // missing key (optString gives "") leaves it off. buildGridMenu runs only
                    // after both flags are set.
                    fragment.walletEnabled = data.optString("wallet_enabled").equals("1");
                    fragment.cardEnabled = data.optString("card_enabled").equals("1");
                    fragment.buildGridMenu();
                    return;
                }
                case 25: {
                    // commission_type is required, so a missing one throws and nothing is applied;
                    // commission and is_percent default to "0".
                    JSONObject data = json.getJSONObject("data");
                    ((MemberRegistration) this.listener).applyCommissionMode(data.getString("commission_type"), data.optString("commission", "0"), data.optString("is_percent", "0"));
                    return;
                }
                case 26: {
                    // operator_id is required; a missing remark becomes "" and missing limits
                    // become "0.00".
                    JSONObject data = json.getJSONObject("data");
                    ((AddMoneyPaymentOption1) this.listener).updateOperator(data.getString("operator_id"), data.optString("remark"), data.optString("min_amount", "0.00"), data.optString("max_amount", "0.00"));
                    return;
                }
                case 29: {
                    // All nine values are optional and arrive as "" when absent. They are passed
                    // as today, yesterday, month and last month, each as value then count, with
                    // the ledger balance last.
                    JSONObject data = json.getJSONObject("data");
                    ((RechargeReport) this.target).setSummaryValues(data.optString("today_value"), data.optString("today_count"),
                            data.optString("yesterday_value"), data.optString("yesterday_count"), data.optString("month_value"),
                            data.optString("month_count"), data.optString("last_month_value"), data.optString("last_month_count"),
                            data.optString("ledger_balance"));
                    return;
                }
                case KIND_CIRCLES: {
                    JSONArray data = json.getJSONArray("data");
                    // Circles keep the server's order. One item lacking circle_id or circle_name
                    // throws, which drops the whole list, not just that item.
                    ArrayList circles = new ArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject circle = data.getJSONObject(i);
                        circles.add(new CircleItem(circle.getString("circle_id"), circle.getString("circle_name")));
                    }
                    ((CircleListListener) this.listener).setCircleList(circles);
                    return;
                }
                case KIND_HISTORY: {
                    JSONArray data = json.getJSONArray("data");
                    ArrayList rows = new ArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        // Each row keeps every key the server sent as a string, not only the seven
                        // listed.
                        rows.add(toMap(data.getJSONObject(i)));
                    }
                    ((ResponseListener) this.listener).showRechargeHistory(rows);
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            // JSON errors and failed casts are only printed; the screen gets neither a callback
            // nor a toast.
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of one JSON object into a string map with optString, so numbers become
     * text, e.g. {"amount":10} gives amount → "10".
     */
    public static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** AddBank: the banks one may add an account at, for the name field's drop-down. */
    public final void onBanks(JSONArray data) throws org.json.JSONException {
        // b is preferred and c is the fallback; if both are null, the next line throws and
        // onResponse catches it.
        AddBank addBank = (AddBank) (this.b != null ? this.b : this.c);
        // A fresh list replaces any earlier one, so a repeated reply does not duplicate banks.
        addBank.bankList = new ArrayList();
        for (int i = 0; i < data.length(); i++) {
            JSONObject bank = data.getJSONObject(i);
            addBank.bankList.add(new BankAccountEntry(bank.getString("id"), bank.getString("name")));
        }
        ArrayAdapter<BankAccountEntry> adapter = new ArrayAdapter<BankAccountEntry>(addBank, android.R.layout.simple_dropdown_item_1line, addBank.bankList);
        addBank.bankBankAccountView.setAdapter(adapter);
        addBank.bankBankAccountView.setOnItemClickListener(new ItemClickHandler(addBank, 0));
    }

    public final void onRemitter(JSONObject json, String status) throws org.json.JSONException {
        RemitterCallback callback = (RemitterCallback) this.listener;
        // Only statuses 1, 3 and 4 reach the callback; status "2", for example, shows the message
        // and the callback never runs.
        if (!status.equals("1") && !status.equals("3") && !status.equals("4")) {
            Context ctx = messageContext();
            if (ctx != null) {
                AppUtils.showToast(ctx, json.optString("message"));
            }
            return;
        }
        // Statuses 3 and 4 may arrive without data. An empty object here makes every field "" and
        // the list empty instead of throwing.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        ArrayList beneficiaries = new ArrayList();
        // Missing beneficiaries give an empty list; missing fields of a present entry become "".
        JSONArray list = data.optJSONArray("beneficiaries");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                BeneficiaryItem item = new BeneficiaryItem();
                item.id = o.optString("id");
                item.name = o.optString("name");
                item.accountNumber = o.optString("accountNumber");
                item.ifsc = o.optString("ifsc");
                item.bank = o.optString("bank");
                item.mobile = o.optString("mobile");
                beneficiaries.add(item);
            }
        }
        callback.onRemitterResult(status, data.optString("mobile"), data.optString("firstName"), data.optString("lastName"),
                data.optString("city"), data.optString("pincode"), data.optString("limitConsumed"), data.optString("limitAvailable"),
                beneficiaries, data.optString("referenceKey"), data.optString("pidwadh"));
    }
}

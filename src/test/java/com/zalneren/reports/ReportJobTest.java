package com.zalneren.reports;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalneren.JobTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Reports open from the home screen's reports tab; the lists show what the backend stand-in holds. */
public abstract class ReportJobTest extends JobTest {

    /** The seeded retailer as a distributor: user types 1 to 5 also get the member, QR and PG tiles. */
    protected void loginAsDistributor() throws Exception {
        d.backend.retailer(MOBILE).put("user_type", "5");
        login();
    }

    /** Opens the reports tab's tile with this label. */
    protected void openReport(int label) {
        d.click("navigation_reports");
        d.pick("rg", rowWith("rg", d.app().getString(label)));
    }

    /** A transaction as the recharge / top-up routes record it (fields of TXN_FIELDS.md), made today. */
    protected JSONObject record(String... keyValues) throws Exception {
        JSONObject t = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) t.put(keyValues[i], keyValues[i + 1]);
        return d.backend.record(d.backend.retailer(MOBILE), t);
    }

    /** A prepaid recharge made on the phone (the home screen's Prepaid tile, HOME's screens); ends on the home screen. */
    protected void rechargeOnThePhone(String number, String amount) {
        d.tap("Prepaid");
        d.type("et_number", number);
        d.type("et_amount", amount);
        d.click("btn_proceed_recharge");
        d.check("terms_radio", true);
        d.click("confirm_button");
        typePin(PIN);
        d.back();   // the receipt
    }

    /** A prepaid recharge of 149 to 9811112222 (Airtel), paid from the main wallet: as HOME's route records it. */
    protected JSONObject recordRecharge() throws Exception {
        JSONObject user = d.backend.retailer(MOBILE);
        d.backend.debit(user, "balance", new java.math.BigDecimal("146.02"));
        return record("kind", "recharge", "service_id", "1", "service", "Prepaid", "operator_id", "1", "operator_name", "Airtel",
                "icon", "airtel.png", "number", "9811112222", "amount", "149.00", "commission", "2.98", "surcharge", "0.00",
                "status", "1", "wallet", "balance", "debit", "146.02", "credit", "0.00", "wallet_balance", user.getString("balance"),
                "operator_reference", "AT9811112222", "api_message", "Recharge successful", "payment_mode", "Wallet");
    }

    /** The texts of each row of a list, joined with " | ". */
    protected List<String> rows(String listId) {
        AdapterView<?> list = (AdapterView<?>) d.view(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), b);
            out.add(b.toString());
        }
        return out;
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(b.length() > 0 ? " | " : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /** The index of the first row that shows the text. */
    protected int rowWith(String listId, String text) {
        List<String> rows = rows(listId);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        throw new AssertionError("no row shows " + text + " in " + rows);
    }
}

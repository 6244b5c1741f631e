/*
 * Covers the distributor moving wallet money to and from a downline member. openMember opens the
 * member list from the load-money setting and then the chosen member's request form; a test then
 * fills the type and amount, submits, and confirms on the PIN screen. Balances are read back from
 * the backend's retailer records through user(), with customer 100 as the distributor and 101 and
 * 103 as the members used.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalneren.EnterPIN;
import com.zalneren.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Crediting or debiting a downline member's wallet (FundTransfer, FundTransferRequest, the PIN). */
public class FundTransferTest extends SettingsJobTest {

    /**
     * Expects the member list to open first and the tapped name to open the request form, so the
     * name must match a row's text.
     */
    private void openMember(String name) {
        openSetting(LOAD_MONEY);
        assertEquals(FundTransfer.class, d.current().getClass());
        d.tap(name);
        assertEquals(FundTransferRequest.class, d.current().getClass());
    }

    @Test
    public void creditWithCommissionMovesTheMoneyAfterThePin() throws Exception {
        loginDistributor();
        openMember("Asha Patil");
        assertEquals("₹ 5000.00", text("balance"));
        d.pick("transferType", 0);   // Credit
        d.type("amount", "1000");
        // The commission is 1.5% of the amount, 1000 × 0.015 = 15.00, and the credit adds it, so
        // the member receives 1015.00.
        assertEquals("(1.5%)", text("commissionPercent"));
        assertEquals("15.00", text("commissionAmount"));
        d.type("remark", "Stock for May");
        d.click("submit");
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(DIST_PIN);

        assertEquals(FundTransfer.class, d.current().getClass());
        assertEquals("Credited ₹ 1015.00 to Asha Patil", d.latestToast());
        assertTrue(d.screen().contains("txt_amount MaterialTextView \"₹ 6015.00\""));
        // The distributor's 20000.00 drops by the full 1015.00 to 18985.00, while the member's
        // 5000.00 rises to 6015.00.
        assertEquals("18985.00", user("100").getString("balance"));
        assertEquals("6015.00", user("101").getString("balance"));
        JSONArray txns = d.backend.list("transactions");
        // The last two transactions are expected to be the distributor's debit followed by the
        // member's credit, in that order.
        JSONObject mine = txns.getJSONObject(txns.length() - 2), hers = txns.getJSONObject(txns.length() - 1);
        assertEquals("100", mine.getString("customer_id"));
        assertEquals("DEBIT", mine.getString("type"));
        assertEquals("101", hers.getString("customer_id"));
        assertEquals("CREDIT", hers.getString("type"));
        assertEquals("1015.00", hers.getString("amount"));
        assertEquals("Stock for May", hers.getString("remark"));
    }

    @Test
    public void debitTakesFromTheMemberWithinItsBalance() throws Exception {
        loginDistributor();
        openMember("Sunil More");
        d.pick("transferType", 1);   // Debit
        // Zero is refused on the field. 750.01 is one paisa more than the member's 750.00 balance,
        // so it gets the short-balance toast and the form stays open.
        d.type("amount", "0");
        d.click("submit");
        assertEquals(d.app().getString(R.string.enter_valid_amount), ((EditText) d.view("amount")).getError().toString());
        d.type("amount", "750.01");
        d.click("submit");
        assertEquals(d.app().getString(R.string.short_balance), d.latestToast());
        assertEquals(FundTransferRequest.class, d.current().getClass());

        d.type("amount", "750");
        d.click("submit");
        // A wrong PIN leaves the PIN screen up and moves no money; the four deletes clear the
        // typed digits before the right PIN goes in.
        typePin("1111");
        assertEquals(EnterPIN.class, d.current().getClass());
        assertEquals("750.00", user("103").getString("balance"));
        for (int i = 0; i < 4; i++) d.click("keyboard_delete");
        typePin(DIST_PIN);
        assertEquals(FundTransfer.class, d.current().getClass());
        assertEquals("0.00", user("103").getString("balance"));
        // A debit takes the whole 750 with no commission, so the member ends at 0.00 and the
        // distributor at 20000 + 750.
        assertEquals("20750.00", user("100").getString("balance"));
    }
}

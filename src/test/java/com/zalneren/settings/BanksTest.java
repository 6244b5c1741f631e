/*
 * Drives the payout bank screens from settings. CustomerBanks lists the user's accounts and opens
 * AddBank, either empty from the add button or filled with an existing account. A good submit
 * returns to the list with a toast and writes the customer_bank_accounts record. The tests add an
 * account, update the seeded one, trip the form's holder-name and IFSC checks and the backend's
 * duplicate check, and read the company accounts on BankDetails.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalneren.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Payout bank accounts (CustomerBanks, AddBank) and the company's accounts (BankDetails). */
public class BanksTest extends SettingsJobTest {

    /**
     * Picks go by position: bank index 1 and account type index 1 are stored as bank_id 2 and
     * ac_type 2, as the first test reads back. The helper ends by submitting, so the caller sees
     * either the list again or the form with its errors.
     */
    private void fillNewAccount(String account, String ifsc) {
        d.click("fabADD");
        d.pick("bankNameAutoTV", 1);
        d.type("holderETxt", "Asha Patil");
        d.type("accoutNumberETxt", account);
        // The account type list is clicked open before its row is picked.
        d.click("acTypeList");
        d.pick("acTypeList", 1);
        d.type("ifscETxt", ifsc);
        d.type("branchETxt", "Camp");
        d.type("mobileETxt", "9876543210");
        d.click("submit_button_00a8");
    }

    @Test
    public void addedAccountIsStoredAndListedAgain() throws Exception {
        login();
        openSetting(MY_BANKS);
        assertEquals(CustomerBanks.class, d.current().getClass());
        fillNewAccount("50100234567", "HDFC0000456");

        assertEquals(CustomerBanks.class, d.current().getClass());
        assertEquals("Bank account added", d.latestToast());
        // The new bank name and account number appear in the list once the screen returns.
        assertTrue(d.screen().contains("\"HDFC Bank\""));
        assertTrue(d.screen().contains("\"50100234567\""));
        JSONObject stored = d.backend.find("customer_bank_accounts", "account_number", "50100234567");
        // 101 is the customer id of the seeded user who logged in.
        assertEquals("101", stored.getString("customer_id"));
        assertEquals("2", stored.getString("bank_id"));
        assertEquals("2", stored.getString("ac_type"));
    }

    @Test
    public void accountOpensInTheFormAndIsUpdated() throws Exception {
        login();
        openSetting(MY_BANKS);
        // The account's button opens AddBank filled with the seeded account 20123456789 and its
        // saving type.
        d.click("bank_btn_dispute");
        assertEquals(AddBank.class, d.current().getClass());
        assertEquals("20123456789", text("accoutNumberETxt"));
        assertEquals(d.app().getString(R.string.saving_label), text("acTypeList"));
        d.type("branchETxt", "Camp Branch");
        d.click("submit_button_00a8");

        assertEquals(CustomerBanks.class, d.current().getClass());
        assertEquals("Bank account updated", d.latestToast());
        assertTrue(d.screen().contains("\"Camp Branch\""));
        JSONArray all = d.backend.list("customer_bank_accounts");
        // The update rewrites the one stored account rather than adding a second.
        assertEquals(1, all.length());
        assertEquals("Camp Branch", all.getJSONObject(0).getString("branch"));
    }

    @Test
    public void formChecksAndStandInRefuseBadAccounts() throws Exception {
        login();
        openSetting(MY_BANKS);
        // a ten-character IFSC is refused by the form
        fillNewAccount("50100234567", "HDFC000045");
        assertEquals(AddBank.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.ifsc_error2), ((EditText) d.view("ifscETxt")).getError().toString());
        // an empty holder name is refused before it
        d.type("holderETxt", "");
        d.click("submit_button_00a8");
        // Clearing the holder name and submitting again shows the holder-name error on that field.
        assertEquals(d.app().getString(R.string.holder_name_error), ((EditText) d.view("holderETxt")).getError().toString());
        // an account already added is refused by the stand-in
        d.type("holderETxt", "Asha Patil");
        d.type("accoutNumberETxt", "20123456789");
        d.type("ifscETxt", "HDFC0000456");
        d.click("submit_button_00a8");
        assertEquals(AddBank.class, d.current().getClass());
        assertEquals("This account is already added", d.latestToast());
        // The refused duplicate leaves only the seeded account stored.
        assertEquals(1, d.backend.list("customer_bank_accounts").length());
    }

    @Test
    public void companyAccountsAreShown() throws Exception {
        login();
        openSetting(BANK_DETAILS);
        assertEquals(BankDetails.class, d.current().getClass());
        String screen = d.screen();
        // The screen dump gives each view as id, class and quoted text, so a value is tied to its
        // view id here.
        assertTrue(screen.contains("tv_bank_name_label MaterialTextView \"State Bank of India\""));
        assertTrue(screen.contains("\"50200012345678\""));
        assertTrue(screen.contains("ifsc_value MaterialTextView \"HDFC0000123\""));
    }
}

/*
 * Drives the money-transfer screens from the Money Transfer tile and checks both what they show
 * and what the test backend records. Each test starts with lookUp, which logs in, opens the tile
 * and submits a sender mobile. The submit lands on the beneficiary list for a known sender and on
 * registration for an unknown one. Steps that need an OTP read the code the backend last issued
 * for that mobile. Wallet checks follow from a 5000.00 starting balance, the same figure the
 * bill-payment tests start from.
 */
package com.zalneren.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalneren.EnterPIN;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTRemitterRegistration;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.zalneren.banking.dmt.pay2new.Pay2NewSenderKyc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** DMT: the sender, beneficiaries with OTP, the transfer after OTP and PIN, and its history. */
public class DmtTest extends BankingJobTest {
    /** The seeded sender (verified) and his beneficiary Priya Sharma. */
    static final String SENDER = "9811122233";

    /** From the home screen's Money Transfer tile to the sender lookup, for a mobile number. */
    private void lookUp(String mobile) throws Exception {
        // Logs in first, so each test that calls lookUp starts from a fresh session. Asserting
        // nothing after the submit leaves each caller to check where the lookup landed.
        openTile("Money Transfer");
        d.tap(d.app().getString(R.string.send_money));
        assertEquals(Pay2NewDMTMobileVerification.class, d.current().getClass());
        d.type("editText_mobile", mobile);
        d.click("keyboard_submit");
    }

    /**
     * Counts adapter rows, not visible children, so the count holds even for rows that are off
     * screen.
     */
    private int rows() {
        return ((ListView) d.view("listView_beneficiaries")).getAdapter().getCount();
    }

    /**
     * The screen the OTP leads to differs by flow (beneficiaries, or the same screen after a wrong
     * code), so callers assert it themselves.
     */
    private void enterOtp(String otp) {
        d.type("verification_otp_input", otp);
        d.click("verification_button");
    }

    @Test
    public void aKnownSenderOpensBeneficiariesAndLimits() throws Exception {
        lookUp(SENDER);
        assertEquals(Pay2NewDMTBeneficiaries.class, d.current().getClass());
        // The seeded sender shows his full limit: 25000 available with 0 consumed.
        assertEquals("Rahul Sharma", text("textView_name"));
        assertEquals("25000", text("textView_available_limit"));
        assertEquals("0", text("textView_consumed_limit"));
        assertEquals(1, rows());
        assertTrue(d.screen().contains("Priya Sharma"));
    }

    @Test
    public void aNewSenderRegistersWithFingerprintKycAndAVerifiedMobile() throws Exception {
        lookUp("9833344455");
        assertEquals(Pay2NewDMTRemitterRegistration.class, d.current().getClass());
        assertEquals("9833344455", text("remitter_mobile_text"));
        d.type("remitter_first_name_input", "Sneha");
        d.type("remitter_last_name_input", "Kulkarni");
        d.type("remitter_pincode_input", "411004");
        d.type("remitter_city_input", "Pune");
        d.click("remitter_register_button");

        assertEquals(Pay2NewSenderKyc.class, d.current().getClass());
        assertEquals("9833344455", text("mobile_input"));
        d.check("chipMorpho", true);
        d.click("submit_button");
        // The fingerprint KYC is stored on the backend as soon as it is submitted, before the
        // mobile is verified by OTP.
        assertEquals("1", d.backend.find("dmt_remitters", "mobile", "9833344455").getString("kyc"));

        assertEquals(Pay2NewDMTVerificationCode.class, d.current().getClass());
        // Picks a code that cannot match the issued one: if the backend sent 000000 it types
        // 111111, otherwise 000000. The wrong entry therefore always fails.
        enterOtp("000000".equals(d.backend.lastOtp("9833344455")) ? "111111" : "000000");
        assertEquals("Invalid OTP", d.latestToast());
        // A wrong OTP keeps the user on the verification screen, so the second try happens in the
        // same place.
        assertEquals(Pay2NewDMTVerificationCode.class, d.current().getClass());
        enterOtp(d.backend.lastOtp("9833344455"));

        assertEquals(Pay2NewDMTBeneficiaries.class, d.current().getClass());
        assertEquals("Sneha Kulkarni", text("textView_name"));
        // A freshly registered sender has no beneficiaries yet.
        assertEquals(0, rows());
        assertEquals("1", d.backend.find("dmt_remitters", "mobile", "9833344455").getString("verified"));
    }

    @Test
    public void aBeneficiaryIsCheckedAtTheBankAndAddedByOtp() throws Exception {
        lookUp(SENDER);
        d.click("fab_add");
        assertEquals(Pay2NewDMTAddBeneficiary.class, d.current().getClass());
        // Choosing the first bank from the dropdown also fills the hidden bank id, here 1.
        d.pick("auto_editText_bank_name", 0);
        assertEquals("1", text("textView_bank_id"));
        d.type("editText_account_number", "30987654321");
        d.type("editText_ifsc", "SBIN0001122");
        d.tap(d.app().getString(R.string.button_title_verify));
        d.tap(d.app().getString(R.string.button_title_verify));   // the charges dialog's Verify
        // The bank returns the account holder's name, which the user then confirms.
        assertEquals("AMIT KULKARNI", text("textView_recipient_name"));
        d.click("button_verify");
        // Confirming copies the bank's name into the recipient field, so the user does not type
        // it.
        assertEquals("AMIT KULKARNI", text("editText_recipient_name"));
        // The account check is charged to the retailer: 5000.00 less 3.00 leaves 4997.00.
        assertEquals("4997.00", retailer().getString("balance"));

        d.type("editText_beneficiary_mobile", "9844455566");
        d.click("button_add");
        assertEquals(Pay2NewDMTVerificationCode.class, d.current().getClass());
        // The add-beneficiary OTP goes to the sender's mobile, not to the beneficiary's.
        enterOtp(d.backend.lastOtp(SENDER));
        assertEquals(Pay2NewDMTBeneficiaries.class, d.current().getClass());
        assertEquals(2, rows());
        assertTrue(d.screen().contains("AMIT KULKARNI"));
    }

    @Test
    public void aBankNameTypedInFullSendsThatBanksId() throws Exception {
        lookUp(SENDER);
        d.click("fab_add");
        // Typed in full rather than picked from the dropdown, the bank name must still resolve to
        // its id.
        d.type("auto_editText_bank_name", "ICICI Bank");
        d.type("editText_account_number", "30987654321");
        d.type("editText_ifsc", "ICIC0001122");
        d.type("editText_recipient_name", "Amit Kulkarni");
        d.type("editText_beneficiary_mobile", "9844455566");
        d.click("button_add");
        assertEquals(Pay2NewDMTVerificationCode.class, d.current().getClass());
        // The beneficiary is already stored, with bankId 2 for ICICI Bank, while the OTP screen is
        // still open.
        assertEquals("2", d.backend.find("dmt_beneficiaries", "accountNumber", "30987654321").getString("bankId"));
    }

    @Test
    public void aBeneficiaryIsDeletedByOtp() throws Exception {
        lookUp(SENDER);
        clickInRow("listView_beneficiaries", 0, "btn_delete");
        // Confirms the delete dialog, which leads to the OTP screen.
        d.tap(d.app().getString(R.string.yes));
        assertEquals(Pay2NewDMTVerificationCode.class, d.current().getClass());
        enterOtp(d.backend.lastOtp(SENDER));
        assertEquals(Pay2NewDMTBeneficiaries.class, d.current().getClass());
        assertEquals(0, rows());
        // The deleted beneficiary stays on the backend with status 2 rather than being removed.
        assertEquals("2", d.backend.find("dmt_beneficiaries", "id", "5001").getString("status"));
    }

    @Test
    public void aTransferAfterOtpAndPinEndsOnTheReceiptAndLowersTheWallet() throws Exception {
        lookUp(SENDER);
        // The row's edit button opens the transfer form already filled with that beneficiary's
        // account.
        clickInRow("listView_beneficiaries", 0, "btn_edit");
        assertEquals(Pay2NewDMT.class, d.current().getClass());
        assertEquals("50100123456789", text("accountNumberInput"));
        d.type("amountInput", "1000");
        // The OTP is requested before the mode is chosen. Mode 0 is the one the receipt later
        // shows as IMPS.
        d.click("generateOtp");
        d.pick("mode", 0);
        d.click("viewCharges");
        // For 1000 the charges are a 10.00 fee (total 1010.00) and a 4.00 commission back to the
        // retailer.
        assertEquals("10.00", text("ccfText"));
        assertEquals("1010.00", text("amount"));
        assertEquals("4.00", text("commissionText"));
        d.type("otpInput", d.backend.lastOtp(SENDER));
        d.click("transfer");
        // The transfer asks for confirmation and then the PIN before anything is sent.
        d.tap(d.app().getString(R.string.yes));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);

        assertEquals(Pay2NewDMTReceipt.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.successful), text("receipt_status"));
        assertEquals("Priya Sharma", text("receipt_beneficiary_name"));
        assertEquals("IMPS", text("receipt_mode"));
        assertEquals("10.00", text("receipt_ccf"));
        // The wallet is debited the amount plus the fee less the commission: 1000 + 10 - 4 = 1006,
        // and 5000.00 - 1006 = 3994.00.
        assertEquals("3994.00", retailer().getString("balance"));
        JSONArray txns = d.backend.list("transactions");
        // Transactions are appended, so the last one belongs to this transfer.
        JSONObject t = txns.getJSONObject(txns.length() - 1);
        assertEquals("money_transfer", t.getString("kind"));
        // The request id on the receipt is the backend's txn_id.
        assertEquals(text("receipt_request_id"), t.getString("txn_id"));
        assertEquals("1006.00", t.getString("debit"));

        d.back();
        d.back();
        d.tap(d.app().getString(R.string.aeps_balance));   // the DMT ledger names the row's kind
        assertEquals(d.app().getString(R.string.wallet_transfer_to_bank), text("txtType"));
    }

    @Test
    public void historyListsTheTransferWithItsDetails() throws Exception {
        // Seeds a finished transfer straight into the backend, with no UI steps. Its figures match
        // the live transfer: 1000.00 amount, 10.00 surcharge, 4.00 commission, 1006.00 debit.
        d.backend.record(d.backend.retailer(MOBILE), new JSONObject().put("kind", "money_transfer").put("service", "Money Transfer")
                .put("operator_name", "HDFC Bank").put("icon", "service_9.png").put("number", "50100123456789").put("amount", "1000.00")
                .put("status", "1").put("commission", "4.00").put("surcharge", "10.00").put("txn_id", "DMT7001").put("operator_reference", "412000007001")
                .put("api_message", "Transfer successful").put("optional1", "Rahul Sharma (" + SENDER + ")").put("optional2", "Priya Sharma")
                .put("optional3", "HDFC Bank").put("optional4", "HDFC0001234").put("wallet", "balance").put("debit", "1006.00")
                .put("wallet_balance", "3994.00"));
        openTile("Money Transfer");
        d.tap(d.app().getString(R.string.mini_statement));
        assertEquals(Pay2NewDMTTransactionHistory.class, d.current().getClass());
        // The history holds just the one seeded transfer.
        assertEquals(1, ((ListView) d.view("list_view")).getAdapter().getCount());
        d.pick("list_view", 0);
        assertEquals(Pay2NewDMTTransactionHistoryDetails.class, d.current().getClass());
        String screen = d.screen();
        // Passes the screen text as the failure message, so a miss shows what was displayed.
        assertTrue(screen, screen.contains("DMT7001"));
        assertTrue(screen.contains("Priya Sharma"));
        assertTrue(screen.contains("412000007001"));
        // The surcharge recorded as 10.00 is displayed without decimals.
        assertEquals("10", text("charges"));   // the fee, not the commission
    }
}

/*
 * Checks how money leaves the AEPS wallet and how that movement is reported. Settlement
 * beneficiaries are listed, added with IFSC checks and deleted. Settlement to a bank by either
 * transfer mode runs after the PIN, against the seeded 1200.00 wallet. A transfer to the main
 * wallet, the transaction history with its receipt, a member report for a distributor and the
 * day's ledger are also checked. Tests that read history write a transaction into the backend
 * first, then open the screens and compare what they show with the stored fields.
 */
package com.zalneren.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zalneren.EnterPIN;
import com.zalneren.banking.aeps.SettlementTransfer;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistoryDetails;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTReceipt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import unnamed.ItemClickListener;
import unnamed.MemberAepsReport;

/** AEPS money out: settlement beneficiaries, settlement to a bank or the main wallet, history and ledger. */
public class AepsSettlementTest extends BankingJobTest {

    /**
     * Counts the adapter's items rather than the visible rows, so rows scrolled out of view still
     * count.
     */
    private int rows(String list) {
        return ((ListView) d.view(list)).getAdapter().getCount();
    }

    /** A cash withdrawal recorded as the AEPS service records it (the screens below only read it). */
    private void recordWithdrawal() throws Exception {
        // 1700.00 matches the record's wallet_balance: the seeded 1200.00 plus the 500.00 credit.
        retailer().put("aeps_balance", "1700.00");
        // The record carries the fields that the history, details, receipt and ledger screens
        // show, such as operator_reference and account_balance on the receipt.
        d.backend.record(retailer(), new JSONObject().put("kind", "aeps").put("service_id", "16").put("service", "AEPS")
                .put("operator_name", "Cash withdrawal").put("icon", "service_16.png").put("bank_name", "STATE BANK OF INDIA")
                .put("number", "XXXXXXXX1234").put("amount", "500.00").put("status", "1").put("commission", "0.00").put("surcharge", "0.00")
                .put("wallet", "aeps_balance").put("debit", "0.00").put("credit", "500.00").put("wallet_balance", "1700.00")
                .put("txn_id", "AEPS9001").put("operator_reference", "412000009001").put("api_message", "Cash withdrawal successful")
                .put("payment_mode", "Cash withdrawal").put("customer_name", "Sunil Deshmukh").put("customer_mobile", CUSTOMER_MOBILE)
                .put("account_balance", "7950.00"));
    }

    @Test
    public void payoutTileListsBeneficiariesAndAddsOneTheBankVerifies() throws Exception {
        openTile("AEPS Payout");
        assertEquals(Pay2NewAEPSBeneficiaries.class, d.current().getClass());
        // The list starts with the one seeded beneficiary.
        assertEquals(1, rows("list_view"));
        assertTrue(d.screen().contains("Asha Patil"));

        d.click("add_button");
        assertEquals(Pay2NewAEPSAddBeneficiary.class, d.current().getClass());
        d.type("acct_holder_name_input", "Amit Kulkarni");
        // Picking the first bank fills a default IFSC; typing a 9-character code then fails the
        // format check, while the 11-character code after it passes.
        d.pick("bank_name_input", 0);
        assertEquals("SBIN0000001", text("ifsc_code_input"));
        d.type("ifsc_code_input", "SBIN00011");
        d.type("account_number_input", "30987654321");
        d.click("button_add");
        assertEquals(d.app().getString(R.string.valid_ifsc), ((EditText) d.view("ifsc_code_input")).getError().toString());

        d.type("ifsc_code_input", "SBIN0001122");
        d.click("button_add");
        // Adding returns to the list, which grows to 2, and the stored row is marked verified.
        assertEquals(Pay2NewAEPSBeneficiaries.class, d.current().getClass());
        assertEquals("Beneficiary added and verified", d.latestToast());
        assertEquals(2, rows("list_view"));
        JSONArray all = d.backend.list("aeps_beneficiaries");
        // The new beneficiary is the last element of the stored list.
        JSONObject added = all.getJSONObject(all.length() - 1);
        assertEquals("30987654321", added.getString("account_number"));
        assertEquals("STATE BANK OF INDIA", added.getString("bank"));
        assertEquals("1", added.getString("is_verified"));
    }

    @Test
    public void deletingABeneficiaryRemovesIt() throws Exception {
        openTile("AEPS Payout");
        clickInRow("list_view", 0, "btnReject");
        // Deletion needs the Yes in the confirmation; after it both the list and the store are
        // empty.
        d.tap(d.app().getString(R.string.yes));
        assertEquals("Beneficiary deleted", d.latestToast());
        assertEquals(0, rows("list_view"));
        assertEquals(0, d.backend.list("aeps_beneficiaries").length());
    }

    @Test
    public void settlementByImpsAfterThePinMovesTheMoneyOut() throws Exception {
        openTile("AEPS Payout");
        clickInRow("list_view", 0, "btnAccept");
        assertEquals(Pay2NewAEPSSettlement.class, d.current().getClass());
        assertEquals("20123456789", text("account_number_field"));
        // Option 0 is the mode the transaction later records as IMPS.
        d.pick("operator_dropdown", 0);
        d.type("amount_field", "500");
        d.click("submit_button");
        d.tap(d.app().getString(R.string._continue));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);

        assertEquals(Pay2NewAEPSBeneficiaries.class, d.current().getClass());
        assertEquals("Settlement successful", d.latestToast());
        // 500 from the seeded 1200.00 leaves 700.00, and the transaction records it as a debit
        // with status 1.
        assertEquals("700.00", retailer().getString("aeps_balance"));
        JSONObject t = lastTransaction();
        assertEquals("AEPS Payout", t.getString("service"));
        assertEquals("IMPS", t.getString("payment_mode"));
        assertEquals("500.00", t.getString("debit"));
        assertEquals("1", t.getString("status"));
    }

    @Test
    public void settlementAboveTheWalletIsRefusedAndNeftWaitsForTheBatch() throws Exception {
        openTile("AEPS Payout");
        clickInRow("list_view", 0, "btnAccept");
        // Option 1 picks the other mode; 1200.01 is one paisa over the 1200.00 wallet, so it is
        // refused after the PIN and nothing is deducted.
        d.pick("operator_dropdown", 1);
        d.type("amount_field", "1200.01");
        d.click("submit_button");
        d.tap(d.app().getString(R.string._continue));
        typePin(PIN);
        assertEquals(Pay2NewAEPSSettlement.class, d.current().getClass());
        assertEquals("Insufficient AEPS wallet balance", d.latestToast());
        assertEquals("1200.00", retailer().getString("aeps_balance"));

        // The exact balance is accepted, empties the wallet to 0.00 and is recorded with status 3
        // rather than the immediate 1.
        d.type("amount_field", "1200");
        d.click("submit_button");
        d.tap(d.app().getString(R.string._continue));
        typePin(PIN);
        assertEquals(Pay2NewAEPSBeneficiaries.class, d.current().getClass());
        assertEquals("Settlement accepted, NEFT credits in the next batch", d.latestToast());
        assertEquals("0.00", retailer().getString("aeps_balance"));
        assertEquals("3", lastTransaction().getString("status"));
    }

    @Test
    public void walletSettlementMovesTheAepsWalletToTheMainWallet() throws Exception {
        openTile("AEPS");
        d.tap(d.app().getString(R.string.AEPS_Settlement));
        assertEquals(SettlementTransfer.class, d.current().getClass());
        // With no amount typed, Transfer sets invalid_amount on the field.
        d.click("Transfer");
        assertEquals(d.app().getString(R.string.invalid_amount), ((EditText) d.view("amountInput")).getError().toString());
        d.type("amountInput", "200");
        d.click("Transfer");
        d.tap(d.app().getString(R.string.action_proceed));
        typePin(PIN);
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
        assertEquals("Settled 200.00 to the main wallet", d.latestToast());
        // 200 moves the AEPS wallet from 1200.00 to 1000.00 and the main wallet from 5000.00 to
        // 5200.00.
        assertEquals("₹ 1000.00", text("balanceLabel"));
        assertEquals("5200.00", retailer().getString("balance"));
    }

    @Test
    public void historyListsTheTransactionWhoseReceiptOpens() throws Exception {
        recordWithdrawal();
        openTile("AEPS");
        d.tap(d.app().getString(R.string.mini_statement));
        assertEquals(Pay2NewAEPSTransactionHistory.class, d.current().getClass());
        d.type("transaction_id", "AEPS9001");
        d.click("search_button");
        // A search by the recorded txn_id finds exactly that one transaction.
        assertEquals(1, rows("list_view"));
        // Row 0 opens the details; the receipt button then shows the recorded title, reference and
        // account balance.
        d.pick("list_view", 0);
        assertEquals(Pay2NewAEPSTransactionHistoryDetails.class, d.current().getClass());
        assertTrue(d.screen().contains("AEPS9001"));
        d.click("view_aeps_receipt_button");
        assertEquals(Pay2NewDMTReceipt.class, d.current().getClass());
        assertEquals("Cash withdrawal", text("receipt_title"));
        assertEquals("412000009001", text("receipt_reference_number"));
        assertEquals("7950.00", text("receipt_account_balance"));
    }

    @Test
    public void aDownlinesAepsTransactionsInTheMemberReport() throws Exception {
        // Customer 102 is a second seeded retailer, and its transaction is the one the report has
        // to list.
        JSONObject member = d.backend.find("retailers", "customer_id", "102");
        d.backend.record(member, new JSONObject().put("kind", "aeps").put("operator_name", "Cash withdrawal").put("amount", "800.00")
                .put("status", "1").put("commission", "4.00").put("wallet", "aeps_balance").put("credit", "800.00").put("txn_id", "AEPS9002")
                .put("bank_name", "ICICI Bank").put("number", "XXXXXXXX2345"));
        retailer().put("user_type", "5");   // a distributor sees the member reports
        // The login comes after the user type change, so the session starts as a distributor.
        login();
        Activity home = d.current();
        // The report is started from the home activity with the intent the listener builds, and
        // the member is tapped only after it has opened.
        home.startActivity(ItemClickListener.bankingReport(home, d.app().getString(R.string.txns_card_txns)));   // the reports tab's tile
        d.settle();
        d.tap("Ravi Kale");
        assertEquals(MemberAepsReport.class, d.current().getClass());
        assertEquals(1, rows("report_list"));
        // One transaction of 800.00 makes the total ₹ 800.00.
        assertEquals("₹ 800.00", text("total_amount_view"));
        assertTrue(d.screen().contains("Tx. ID AEPS9002"));
    }

    @Test
    public void walletSummaryListsTheAepsLedgerOfTheDay() throws Exception {
        recordWithdrawal();
        openTile("AEPS");
        d.tap(d.app().getString(R.string.aeps_balance));
        assertEquals(Pay2NewAEPSWalletSummary.class, d.current().getClass());
        assertEquals(1, rows("payoutTransactionList"));
        // The ledger row shows the wallet balance after the credit, 1700.00.
        assertTrue(d.screen().contains("1700.00"));
        assertEquals(d.app().getString(R.string.balance_add), text("txtType"));   // a cash withdrawal is a credit
    }
}

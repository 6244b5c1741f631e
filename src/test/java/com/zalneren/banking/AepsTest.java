/*
 * Covers the AEPS dashboard and the services behind it. The dashboard tile shows the AEPS wallet
 * and its own cards. The merchant must log in for the day by fingerprint before the menu opens,
 * and a new merchant goes through biometric KYC first. The service tests share a helper that logs
 * in, opens one service card and fills the bank, Aadhaar, mobile and device. They then check the
 * bank's reply, the wallet and the customer account in the backend, the stored transaction, the
 * PDF statement and the QR scan of an Aadhaar.
 */
package com.zalneren.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalneren.banking.aeps.pay2new.AEPSLogin;
import com.zalneren.banking.aeps.pay2new.AEPSLogin2FA;
import com.zalneren.banking.aeps.pay2new.BarcodeScanner;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.zalneren.banking.aeps.pay2new.Pay2NewBiometricKyc;
import com.zalneren.banking.aeps.pay2new.Pay2NewViewStatement;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import unnamed.QrScannerView;
import unnamed.RdServiceDevice;

/** AEPS: the dashboard, the merchant's fingerprint login, KYC and 2FA, and the Aadhaar services. */
public class AepsTest extends BankingJobTest {

    /** Dashboard, daily login, then a service card of the menu with the customer's bank, Aadhaar and mobile filled. */
    private void openService(String card) throws Exception {
        // dailyLogin runs before add_money because without a login for the day that tap opens
        // AEPSLogin, as the merchant login test shows.
        openTile("AEPS");
        dailyLogin();
        d.tap(d.app().getString(R.string.add_money));
        assertEquals(Pay2NewAEPSMenu.class, d.current().getClass());
        d.click(card);
        assertEquals(Pay2NewAEPSActivity.class, d.current().getClass());
        d.tap("STATE BANK OF INDIA");
        d.type("edit_aadhaar", AADHAAR);
        d.type("edit_mobile", CUSTOMER_MOBILE);
        d.check("chip_device_mantra", true);
    }

    /**
     * The customer's bank account in the backend, looked up by Aadhaar number, whose balance the
     * payment tests check.
     */
    private JSONObject customerAccount() {
        return d.backend.find("aadhaar_accounts", "aadhaar_number", AADHAAR);
    }

    @Test
    public void eachHomeTileShowsItsOwnCardAndWallet() throws Exception {
        openTile("AEPS");
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
        assertEquals("₹ 1200.00", text("balanceLabel"));
        String screen = d.screen();
        // Labels are matched with their surrounding quotes, so a label that is only part of a
        // longer text does not count.
        assertTrue(screen.contains("\"" + d.app().getString(R.string.AEPS_Settlement) + "\""));
        assertFalse(screen.contains("\"" + d.app().getString(R.string.send_money) + "\""));

        d.back();
        // The other tile shows the main wallet, 5000.00, and send money in place of settlement.
        d.tap("Money Transfer");
        assertEquals("₹ 5000.00", text("balanceLabel"));
        screen = d.screen();
        assertTrue(screen.contains("\"" + d.app().getString(R.string.send_money) + "\""));
        assertFalse(screen.contains("\"" + d.app().getString(R.string.AEPS_Settlement) + "\""));
    }

    @Test
    public void merchantLogsInForTheDayByFingerprint() throws Exception {
        openTile("AEPS");
        d.tap(d.app().getString(R.string.add_money));
        assertEquals(AEPSLogin.class, d.current().getClass());
        assertEquals("123412341234", text("aadhaar_number_input"));
        // The first submit, with no device chip chosen, is refused with select_biometric_device.
        d.click("button_submit");
        assertEquals(d.app().getString(R.string.select_biometric_device), d.latestToast());

        d.check("chipMantra", true);
        d.click("button_submit");
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
        assertEquals("Merchant login successful", d.latestToast());
        // A successful login stores today's date, and with it the next add_money tap opens the
        // menu.
        assertEquals(today(), retailer().getString("aeps_login_date"));
        d.tap(d.app().getString(R.string.add_money));
        assertEquals(Pay2NewAEPSMenu.class, d.current().getClass());
    }

    /**
     * Formats the current date in the default time zone as yyyy-MM-dd, the form the stored login
     * date is compared in.
     */
    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    @Test
    public void aFailedCaptureShowsTheCodesMessageAndLogsNobodyIn() throws Exception {
        openTile("AEPS");
        d.tap(d.app().getString(R.string.add_money));
        RdServiceDevice.captureFails = true;
        d.check("chipMorpho", true);
        d.click("button_submit");
        assertEquals(AEPSLogin.class, d.current().getClass());
        // A failed capture keeps the login screen open with biometric_capture_failed and stores no
        // login date.
        assertEquals(d.app().getString(R.string.biometric_capture_failed), d.latestToast());
        assertFalse(retailer().has("aeps_login_date"));
    }

    @Test
    public void aNewMerchantCompletesTheBiometricKycFirst() throws Exception {
        // Status 0 with an empty agent id sends the tile to biometric KYC; finishing it sets
        // status 2 and agent id AG101, then the daily login opens.
        retailer().put("aeps_status", "0").put("aeps_agent_id", "");
        openTile("AEPS");
        d.tap(d.app().getString(R.string.add_money));
        assertEquals(Pay2NewBiometricKyc.class, d.current().getClass());
        d.check("mantraChipButton", true);
        d.click("proceedButton");
        assertEquals(AEPSLogin.class, d.current().getClass());
        assertEquals("2", retailer().getString("aeps_status"));
        assertEquals("AG101", retailer().getString("aeps_agent_id"));
    }

    @Test
    public void balanceEnquiryShowsTheBanksBalance() throws Exception {
        openService("card_balance_enquiry");
        d.click("button_submit");
        // The balance and bank come from the seeded customer account; the bank reference only has
        // to be non-empty.
        assertEquals("8450.00", text("text_balance"));
        assertEquals("STATE BANK OF INDIA", text("text_bank"));
        assertFalse(text("text_bank_ref").isEmpty());
        d.click("button_ok");
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
    }

    @Test
    public void cashWithdrawalAsksForTwoFactorThenCreditsTheAepsWallet() throws Exception {
        openService("card_cash_withdrawal");
        d.type("edit_amount", "1500");
        d.click("button_submit");
        // 1500 at this bank first fails with a message that two-factor authentication is required.
        assertEquals(d.app().getString(R.string.status_failure), text("text_status"));
        assertEquals("Two-factor authentication is required for STATE BANK OF INDIA", text("text_transaction_message"));
        d.click("button_ok");

        assertEquals(AEPSLogin2FA.class, d.current().getClass());
        d.click("button_submit");
        d.click("button1");   // the authentication's OK: back to the withdrawal, which captures and sends again
        assertEquals(Pay2NewAEPSActivity.class, d.current().getClass());
        // After 2FA the withdrawal is sent again: 1500 takes the customer from 8450.00 to 6950.00
        // and the AEPS wallet from 1200.00 to 2700.00.
        assertEquals(d.app().getString(R.string.status_success), text("text_status"));
        assertEquals("1500.00", text("text_amount"));
        assertEquals("6950.00", text("text_account_balance"));
        assertEquals("2700.00", retailer().getString("aeps_balance"));
        assertEquals("6950.00", customerAccount().getString("balance"));
        JSONArray txns = d.backend.list("transactions");
        JSONObject t = txns.getJSONObject(txns.length() - 1);
        assertEquals("aeps", t.getString("kind"));
        assertEquals("1500.00", t.getString("credit"));
        // The txn id on screen must match the last stored transaction.
        assertEquals(text("text_txn_id"), t.getString("txn_id"));
        d.click("button_ok");
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
    }

    @Test
    public void aadhaarPayIsPaidFromTheCustomersAccount() throws Exception {
        retailer().put("aeps_2fa_iin", "607094");   // the merchant's 2FA for the bank is done (as in the withdrawal)
        openService("card_aadhaar_pay");
        d.type("edit_amount", "450");
        d.click("button_submit");
        assertEquals(d.app().getString(R.string.status_success), text("text_status"));
        assertEquals("Aadhaar Pay successful", text("text_transaction_message"));
        // 450 takes the customer from 8450.00 to 8000.00 and the wallet from 1200.00 to 1650.00,
        // and the bank's 2FA mark is gone afterwards.
        assertEquals("1650.00", retailer().getString("aeps_balance"));
        assertEquals("8000.00", customerAccount().getString("balance"));
        assertFalse(retailer().has("aeps_2fa_iin"));
    }

    @Test
    public void miniStatementOpensTheStatementWhichSavesAsPdf() throws Exception {
        // An extra statement line dated 29/02 checks that the date is shown as 29 Feb.
        customerAccount().getJSONArray("statement").put(new JSONObject().put("date", "29/02").put("txnType", "CR").put("amount", "10.00").put("narration", "LEAP DAY"));
        openService("card_mini_statement");
        d.click("button_submit");
        assertEquals(Pay2NewViewStatement.class, d.current().getClass());
        String screen = d.screen();
        // The screen dump is passed as the failure message, so a miss prints what was shown.
        assertTrue(screen, screen.contains("SALARY DEC"));
        assertTrue(screen, screen.contains("29 Feb"));
        assertTrue(screen.contains("8450.00"));
        d.click("save");
        // The save's view intent is the last outside intent: a PDF under MediaStore's external
        // files URI.
        Intent view = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().startsWith(MediaStore.Files.getContentUri("external").toString()));
        try (InputStream in = d.app().getContentResolver().openInputStream(view.getData())) {
            // ISO_8859_1 maps each byte to one char, so the five-byte header compares byte for
            // byte.
            assertEquals("%PDF-", new String(in.readNBytes(5), StandardCharsets.ISO_8859_1));
        }
        d.click("share");
        Intent chooser = d.outside.get(d.outside.size() - 1);
        // Share goes through a chooser that wraps an ACTION_SEND of the PDF type.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void scanningTheAadhaarQrFillsTheNumber() throws Exception {
        openService("card_balance_enquiry");
        EditText aadhaar = (EditText) d.view("edit_aadhaar");
        // The field is emptied first, then a down and an up touch land one pixel inside its right
        // edge at half height, the spot that opens the scanner.
        aadhaar.setText("");
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            aadhaar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, aadhaar.getWidth() - 1, aadhaar.getHeight() / 2f, 0));
        }
        d.settle();
        // The scanner screen is asserted only after the permission answer is given.
        d.permission(true);
        assertEquals(BarcodeScanner.class, d.current().getClass());
        // The uid attribute of the XML payload is what must land in the field, and the test
        // expects the scan to report success.
        assertTrue(QrScannerView.scan("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"456789012345\" name=\"Kavita More\"/>"));
        d.settle();
        assertEquals(Pay2NewAEPSActivity.class, d.current().getClass());
        assertEquals("456789012345", text("edit_aadhaar"));
    }

    @Test
    public void theFormAndTheBankRefuseWhatTheyCant() throws Exception {
        openService("card_cash_withdrawal");
        // An 11-digit Aadhaar fails with invalid_aadhaar; with the right one, the empty amount
        // fails with invalid_amount.
        d.type("edit_aadhaar", "34567890123");
        d.click("button_submit");
        assertEquals(d.app().getString(R.string.invalid_aadhaar), ((EditText) d.view("edit_aadhaar")).getError().toString());
        d.type("edit_aadhaar", AADHAAR);
        d.click("button_submit");
        assertEquals(d.app().getString(R.string.invalid_amount), ((EditText) d.view("edit_amount")).getError().toString());

        d.tap("ICICI Bank");
        d.type("edit_amount", "100");
        d.click("button_submit");
        // A bank where the Aadhaar has no account refuses the 100, and the wallet stays at
        // 1200.00.
        assertEquals("The Aadhaar number is not linked to an account at ICICI Bank", text("text_transaction_message"));
        assertEquals("1200.00", retailer().getString("aeps_balance"));
    }
}

/*
 * Covers the transaction history opened from the reports tab. It opens on today's transactions,
 * takes a from date from the date picker, and opens one transaction's details. From the details,
 * the reference copies to the clipboard, the share and the support call leave the app as outgoing
 * intents, and the receipt opens BillPaymentReceipt. Two tests check an empty range and a from
 * date after the to date. The last starts TransactionHistoryDetailsNew directly with a
 * TransactionData extra and checks its net amount, copy and screenshot share.
 */
package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.zalneren.R;
import com.zalneren.home.BillPaymentReceipt;

import org.junit.Test;

import unnamed.TransactionData;

/** Transaction history (reports tab, first tile): between dates, its details and their actions. */
public class TransactionHistoryTest extends ReportJobTest {

    @Test
    public void historyBetweenPickedDatesListsRechargesAndOpensTheirDetails() throws Exception {
        login();
        rechargeOnThePhone("9876543210", "149");
        openReport(R.string.txns_2);
        assertEquals(TransactionHistory.class, d.current().getClass());
        // opens on today: the recharge just made
        assertEquals(1, rows("lv_transaction_history").size());
        // rows joins each row's visible texts with " | ", so the number and the amount 149 sit
        // side by side in the row.
        assertTrue(rows("lv_transaction_history").get(0), rows("lv_transaction_history").get(0).contains("9876543210 | 149"));

        d.click("txt_from_date");
        // The from date is set through the date picker that the click opens, here 1 Dec 2026.
        d.date(2026, 12, 1);
        d.click("btn_filter");
        // From 1 Dec to the default to date, five transactions are listed, the MSEDCL bill among
        // them.
        assertEquals(5, rows("lv_transaction_history").size());

        d.pick("lv_transaction_history", rowWith("lv_transaction_history", "MSEDCL"));
        assertEquals(TransactionHistoryDetails.class, d.current().getClass());
        assertEquals("170012345678", text("txt_number"));
        assertEquals("1250", text("txt_amount"));
        assertEquals("Tx. ID TXN0003", text("txt_transaction_id"));
        assertEquals("MS1205090500", text("txt_operator_reference"));
        assertEquals("Suresh Pawar", text("txt_name_value"));
        assertEquals("Bill date 28/11/2026", text("txt_optional_1_value"));

        // Clicking the reference copies it, and the clipboard check reads it back.
        d.click("txt_operator_reference");
        ClipboardManager clipboard = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MS1205090500", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        d.click("ll_share");
        // The share goes through a chooser, the newest outgoing intent, which carries the text
        // intent as EXTRA_INTENT.
        Intent shared = d.outside.get(d.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Tx. ID.: TXN0003"));

        d.click("ll_support_call");
        // The call waits for the phone permission; once it is granted, the dial intent to the
        // support number goes out.
        d.permission(true);
        assertEquals(Uri.parse("tel:+919000000001"), d.outside.get(d.outside.size() - 1).getData());

        d.click("ll_view_receipt");
        assertEquals(BillPaymentReceipt.class, d.current().getClass());
        assertEquals("Suresh Pawar", text("receipt_customer_name"));
        // The receipt takes its name and amount from the same MSEDCL transaction.
        assertEquals("₹ 1250", text("receipt_amount"));
    }

    @Test
    public void aRangeWithoutTransactionsShowsTheEmptyList() throws Exception {
        login();
        openReport(R.string.txns_2);
        d.type("txt_from_date", "01/01/2026");
        d.type("txt_to_date", "30/11/2026");
        d.click("btn_filter");
        // An empty range leaves the list with no rows and shows the no-data layout instead.
        assertEquals(0, ((ListView) d.view("lv_transaction_history")).getCount());
        assertTrue(d.view("rl_no_data").isShown());
    }

    @Test
    public void aFromDateAfterTheToDateIsRefused() throws Exception {
        login();
        openReport(R.string.txns_2);
        d.type("txt_from_date", "10/12/2026");
        d.type("txt_to_date", "01/12/2026");
        d.click("btn_filter");
        // The refusal comes back as a toast, not as an empty list.
        assertEquals("From date must not be after the to date", d.latestToast());
    }

    /** The other details screen: nothing in the app starts it (the list opens TransactionHistoryDetails). */
    @Test
    public void newDetailsShowNetAmountCopyAndShareAScreenshot() throws Exception {
        login();
        // The expected net amount 195.02 is the amount 199 less the commission 3.98.
        TransactionData t = new TransactionData("1", "Airtel", "9812345678", "1", "199", "TXN0001", "01/12/2026 10:15:00 AM",
                "AT1201101500", "Prepaid", "Recharge successful", "airtel.png", "", "", "", "", "3.98", "Wallet", "195.02", "195.02");
        d.start(TransactionHistoryDetailsNew.class, new Intent(d.app(), TransactionHistoryDetailsNew.class)
                .putExtra("Transaction", t).putExtra("isReportView", true));
        assertEquals("195.02", text("transaction_history_details_new_net_amount_image_view"));
        assertEquals(d.app().getString(R.string.pending), text("transaction_history_details_new_status_image_view"));

        d.click("transaction_history_details_new_transaction_id_image_view");
        ClipboardManager clipboard = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TXN0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share action is a menu item, so it is clicked through Robolectric's activity shadow;
        // settle lets the screenshot and share finish before the outgoing intents are read.
        shadowOf(d.current()).clickMenuItem(R.id.share);
        d.settle();
        Intent shared = d.outside.get(d.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot is shared as a content Uri under the app's provider authority, together
        // with the transaction text.
        assertEquals("com.zalneren.provider", image.getAuthority());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Tx. ID.: TXN0001"));
    }
}

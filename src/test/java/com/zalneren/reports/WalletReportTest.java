/*
 * Checks the wallet screens opened from the reports tab, plus two that are started directly. The
 * wallet summary switches between two wallet types with radio buttons and opens an entry's
 * details. The member picker for wallet top-ups opens the transfers made to one member. The
 * fund-request and internal-transfer reports list seeded records. Every list is read through rows,
 * so the assertions match visible row text.
 */
package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalneren.R;

import java.util.List;

import org.junit.Test;

/** Wallet summary and its details, a member's wallet top-ups, fund requests, internal transfers. */
public class WalletReportTest extends ReportJobTest {

    @Test
    public void walletSummaryByDatesAndWalletTypeOpensAnEntry() throws Exception {
        login();
        openReport(R.string.settlement);
        assertEquals(WalletSummary.class, d.current().getClass());
        // The debit-wallet radio's label ends with the amount 1200.00.
        assertTrue(text("walletTypeDebit").endsWith("1200.00"));

        d.type("fromDateInput", "10/12/2026");
        d.type("toDateInput", "12/12/2026");
        d.click("searchButton");
        List<String> main = rows("transactionList");
        // Between 10 and 12 Dec the main wallet has two entries, and the 500.00 top-up for Ravi
        // comes first.
        assertEquals(2, main.size());
        assertTrue(main.get(0), main.get(0).contains("Top-up for Ravi") && main.get(0).contains("500.00"));

        // the other wallet: the AEPS withdrawal's credit
        d.check("walletTypeDebit", true);
        List<String> aeps = rows("transactionList");
        assertEquals(1, aeps.size());
        // In that range the AEPS wallet's only entry shows 1005.00 and 1200.00.
        assertTrue(aeps.get(0), aeps.get(0).contains("1005.00") && aeps.get(0).contains("1200.00"));

        // Switching back to the main wallet brings back its two entries, and row 1 is the 2000.00
        // top-up credit.
        d.check("walletTypeCredit", true);
        d.pick("transactionList", 1);
        assertEquals(WalletSummaryDetails.class, d.current().getClass());
        assertEquals("₹ 2000.00 Cr", text("amountView"));
        assertEquals(d.app().getString(R.string.topup), text("typeView"));
        assertEquals("9876543210", text("numberView"));
    }

    @Test
    public void memberWalletTopUpsListTheTransfersToThatMember() throws Exception {
        login();
        openReport(R.string.pending_adjustments_t);
        // This tile opens the member picker, and picking a member here opens WalletTopup rather
        // than the member's transactions.
        assertEquals(MemberTransactionHistory.class, d.current().getClass());
        d.pick("listView", rowWith("listView", "Ravi Kale"));
        assertEquals(WalletTopup.class, d.current().getClass());
        List<String> rows = rows("resultList");
        assertEquals(1, rows.size());
        // Only the 500.00 transfer TXN0006 went to Ravi Kale.
        assertTrue(rows.get(0), rows.get(0).contains("₹ 500.00") && rows.get(0).contains("Tx. No. TXN0006"));
    }

    /** Nothing in the app starts the fund-request summary: it is started here. */
    @Test
    public void fundRequestsAndTheirDetails() throws Exception {
        login();
        d.start(FundRequestSummary.class, new Intent(d.app(), FundRequestSummary.class));
        assertEquals(2, rows("requestList").size());
        // Two seeded requests are listed, and FR0001 is picked by its text rather than by
        // position.
        d.pick("requestList", rowWith("requestList", "FR0001"));
        assertEquals(FundRequestDetails.class, d.current().getClass());
        assertEquals("₹ 5000.00", text("amountField"));
        assertEquals("20/11/2026 03:30:00 PM", text("processDateField"));
        assertEquals("HDFC Bank - 50100012345678", text("toBankField"));
    }

    /** Nothing in the app starts the internal transfer report: it is started here. */
    @Test
    public void internalTransfersShowTheOtherParty() throws Exception {
        login();
        d.start(InternalPaymentTransferReport.class, new Intent(d.app(), InternalPaymentTransferReport.class));
        List<String> rows = rows("transferList");
        assertEquals(1, rows.size());
        // The one transfer names the other party, Ravi Kale, as the one credited.
        assertTrue(rows.get(0), rows.get(0).contains("Credited to:") && rows.get(0).contains("Ravi Kale"));
    }
}

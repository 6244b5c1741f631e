/*
 * Checks four money reports against seeded and newly recorded movements: the statement with each
 * movement's balances, the recharge summary and today's sale, the sales report's figures for a
 * range, and the payment-gateway list before and after a date filter. recordRecharge and record
 * write to the backend directly. rechargeOnThePhone goes through the app's own prepaid screens, so
 * the summary test sees the balance the app itself left.
 */
package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.R;

import java.util.List;

import org.junit.Test;

/** Account statement, recharge summary and today's sale, sales report, payment-gateway report. */
public class SalesReportTest extends ReportJobTest {

    @Test
    public void statementListsEachMovementWithOpeningAndClosingBalance() throws Exception {
        login();
        recordRecharge();
        openReport(R.string.txns_3);
        assertEquals(TransactionReport.class, d.current().getClass());
        // today: the recharge; 5000.00 before it, 4853.98 after (149 less 2.98 commission)
        List<String> today = rows("transaction_report_list");
        assertEquals(1, today.size());
        // The row must carry the number together with the balance before and the balance after.
        assertTrue(today.get(0), today.get(0).contains("9811112222") && today.get(0).contains("5000.00") && today.get(0).contains("4853.98"));

        // Starting from 1 Nov, the list also takes in a fund request and a transfer to a member.
        d.type("transaction_report_from_date_input", "01/11/2026");
        d.click("transaction_report_search_button");
        String request = rows("transaction_report_list").get(rowWith("transaction_report_list", "HDFCN2026112"));
        // A 5000 credit on an opening balance of 233.52 gives a closing balance of 5233.52.
        assertTrue(request, request.contains("5000") && request.contains("233.52") && request.contains("5233.52"));
        String transfer = rows("transaction_report_list").get(rowWith("transaction_report_list", "Ravi Kale"));
        // The 500.00 sent to Ravi Kale takes the balance from 5500.00 to 5000.00.
        assertTrue(transfer, transfer.contains("5500.00") && transfer.contains("5000.00"));
    }

    @Test
    public void rechargeSummaryCountsTodayAndOpensTodaysSalePerOperator() throws Exception {
        login();
        rechargeOnThePhone("9876543210", "149");
        openReport(R.string.pending_txns);
        assertEquals(RechargeReport.class, d.current().getClass());
        assertEquals("149.00", text("summaryValue1"));
        assertEquals("1", text("summaryValue2"));
        // 4851.00 is 5000.00 less the whole 149 of the recharge made on the phone.
        assertEquals("4851.00", text("summaryValue9"));

        d.click("todayTransactionsLabel");
        assertEquals(TodaysSale.class, d.current().getClass());
        List<String> sale = rows("transactionList");
        assertEquals(1, sale.size());
        // Today's sale lists the one recharge under its operator, Airtel.
        assertTrue(sale.get(0), sale.get(0).contains("Airtel") && sale.get(0).contains("149.00"));
    }

    @Test
    public void salesReportSumsTheRangesMovements() throws Exception {
        loginAsDistributor();
        openReport(R.string.txns_card_txns);
        assertEquals(TodaysSalesReport.class, d.current().getClass());
        d.type("fromDateInput", "01/12/2026");
        d.type("toDateInput", "12/12/2026");
        d.click("searchButton");
        String screen = d.screen();
        // Each value is matched with its surrounding quotes, so 5000.00 cannot be found inside a
        // longer number such as 15000.00.
        for (String v : new String[]{"5233.52", "5000.00", "1749.00", "2000.00", "500.00", "49.00", "15.48"}) {
            assertTrue(v + " in\n" + screen, screen.contains("\"" + v + "\""));
        }
    }

    @Test
    public void paymentGatewayReportListsTheTopUpBetweenDates() throws Exception {
        loginAsDistributor();
        // The top-up is recorded as made today, on the seeded user's account.
        record("kind", "add_money", "service_id", "23", "service", "Payment Gateway", "operator_name", "Razorpay", "api_name", "Razorpay",
                "icon", "razorpay.png", "number", MOBILE, "amount", "500.00", "status", "1", "wallet", "balance", "credit", "500.00",
                "debit", "0.00", "utr_number", "UTR777", "payment_mode", "UPI");
        openReport(R.string.txns_mint);
        assertEquals(PGRechargeReport.class, d.current().getClass());
        // Without dates the list shows two rows.
        assertEquals(2, rows("reportList").size());

        d.type("from_date", "01/12/2026");
        d.type("to_date", "12/12/2026");
        d.click("searchRecoder");
        List<String> rows = rows("reportList");
        assertEquals(1, rows.size());
        // The 1–12 Dec range leaves out the top-up recorded today and keeps only the 2000 top-up
        // with UTR2026121001.
        assertTrue(rows.get(0), rows.get(0).contains("UTR2026121001") && rows.get(0).contains("2000"));
    }
}

/*
 * Opens each earnings screen from the reports tab and checks it against seeded transactions. My
 * earnings is filtered by dates, then by number, and opens one earning's details. The commission
 * report sums per service, for today and for a range, and an empty range gives the no-records
 * toast. The operator-wise profit report is then narrowed to one service. The commission report's
 * today view relies on recordRecharge having run before the report opens.
 */
package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.R;

import java.util.List;

import org.junit.Test;

/** My earnings and their details, the commission report, the operator-wise profit report. */
public class EarningReportTest extends ReportJobTest {

    @Test
    public void earningsByNumberAndDatesWithTotalsAndDetails() throws Exception {
        login();
        openReport(R.string.comm_txns);
        assertEquals(MyEarning.class, d.current().getClass());
        // rowWith gives the index of the first row containing the text, so 0 means TXN0003 is the
        // top row before any filter.
        assertEquals(rowWith("reportList", "TXN0003"), 0);   // every earning, newest first

        d.type("fromDateInput", "01/12/2026");
        d.type("toDateInput", "04/12/2026");
        d.click("searchButton");
        // The 1–4 Dec range keeps two earnings; the dates stay in their fields, so the next search
        // applies the number as well and leaves one.
        assertEquals(2, rows("reportList").size());
        d.type("numberInput", "1234567890");
        d.click("searchButton");
        List<String> rows = rows("reportList");
        assertEquals(1, rows.size());
        // the labels of the two totals are the other way round in the app
        assertEquals(d.app().getString(R.string.totalCommission) + ": ₹ 300", text("totalAmountView"));
        assertEquals(d.app().getString(R.string.totalAmount) + ": ₹ 9.00", text("totalEarningView"));

        d.pick("reportList", 0);
        assertEquals(MyEarningDetails.class, d.current().getClass());
        assertEquals("Tata Play", text("providerName_textView"));
        assertEquals("TXN0002", text("txnID_textView"));
        assertEquals("₹ 9.00", text("actualCommissionAmount_textview"));
    }

    @Test
    public void commissionReportTotalsPerService() throws Exception {
        login();
        recordRecharge();
        openReport(R.string.tds_report_t);
        assertEquals(CommissionReport.class, d.current().getClass());
        // today: the recharge just made
        assertEquals("Prepaid", text("nameField"));
        // Rs 2.98 is the commission that recordRecharge stored on today's recharge.
        assertEquals("Rs 2.98", text("commissionField"));

        d.type("dateField", "01/12/2026");
        d.type("toDateField", "04/12/2026");
        d.click("searchButton");
        String screen = d.screen();
        // Texts are matched with their quotes as the screen dump prints them, so "Rs 9.00" cannot
        // match inside a longer amount.
        assertTrue(screen, screen.contains("\"DTH\"") && screen.contains("\"Rs 9.00\"") && screen.contains("\"Rs 3.98\""));
    }

    @Test
    public void aRangeWithoutCommissionSaysNoRecords() throws Exception {
        login();
        openReport(R.string.tds_report_t);
        d.type("dateField", "01/01/2026");
        d.type("toDateField", "31/01/2026");
        d.click("searchButton");
        assertEquals(d.app().getString(R.string.no_records_found), d.latestToast());
    }

    @Test
    public void operatorWiseProfitForOneService() throws Exception {
        login();
        openReport(R.string.tds_mismatch_t);
        assertEquals(OperatorwiseProfitReport.class, d.current().getClass());
        d.type("fromDateInput", "01/12/2026");
        d.click("searchButton");
        assertEquals(3, rows("operatorList").size());
        // 1749.00 is the total over the three operator rows from 1 Dec, with no to date typed.
        assertEquals("1749.00", text("totalAmountView"));

        d.pick("serviceSpinner", 2);   // DTH
        d.click("searchButton");
        List<String> rows = rows("operatorList");
        assertEquals(1, rows.size());
        // DTH alone leaves the Tata Play row, with amount 300.00 and profit 9.00, matching the
        // earning details above.
        assertTrue(rows.get(0), rows.get(0).contains("Tata Play") && rows.get(0).contains("300.00") && rows.get(0).contains("9.00"));
    }
}

package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zalneren.R;

import java.util.List;

import org.junit.Test;

/** Members (the retailers whose parent is the user): list, search, call, their transactions and profit, credit/debit. */
public class MemberReportTest extends ReportJobTest {

    @Test
    public void membersAreListedSearchedAndCalled() throws Exception {
        loginAsDistributor();
        openReport(R.string.txns_payout);
        assertEquals(MemberReport.class, d.current().getClass());
        List<String> members = rows("listView");
        assertEquals(2, members.size());
        assertTrue(members.get(0), members.get(0).contains("Ravi Kale") && members.get(0).contains("RT102") && members.get(0).contains("₹ 800.00"));

        d.type("member_search_txt", "Sunita");
        assertEquals(1, rows("listView").size());
        assertTrue(rows("listView").get(0).contains("Sunita Jadhav"));

        // the tap asks for the phone permission; once it is granted the member is called
        d.tap("9765432101");
        d.permission(true);
        assertEquals(Uri.parse("tel:+919765432101"), d.outside.get(d.outside.size() - 1).getData());
    }

    /** The deactivated members' mode: nothing in the app opens it, so it is started here. */
    @Test
    public void deactivatedMembersShowTheirLockRemark() throws Exception {
        loginAsDistributor();
        d.start(MemberReport.class, new Intent(d.app(), MemberReport.class).putExtra("isDeactiveReport", true));
        List<String> members = rows("listView");
        assertEquals(1, members.size());
        assertTrue(members.get(0), members.get(0).contains("Kiran More") && members.get(0).contains("Locked: KYC pending"));
    }

    /** The member picker without a report flag opens a member's transactions; no tile opens it that way. */
    @Test
    public void aMembersTransactionsBetweenDates() throws Exception {
        loginAsDistributor();
        d.start(MemberTransactionHistory.class, new Intent(d.app(), MemberTransactionHistory.class));
        d.pick("listView", rowWith("listView", "Ravi Kale"));
        assertEquals(MemberTransactionHistoryDetails.class, d.current().getClass());
        d.type("from_date", "01/12/2026");
        d.click("search_btn");
        List<String> rows = rows("simpleListView");
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Dish TV") && rows.get(0).contains("Tx. ID TXN0009"));
    }

    @Test
    public void aMembersProfitWithTotalsAndDetails() throws Exception {
        loginAsDistributor();
        openReport(R.string.txns_prepaid);
        d.pick("listView", rowWith("listView", "Ravi Kale"));
        assertEquals(MemberProfitReport.class, d.current().getClass());
        d.type("from_date_input", "01/12/2026");
        d.click("search_button");
        assertEquals(2, rows("report_list").size());
        assertEquals("₹ 349", text("total_amount_view"));
        assertEquals("₹ 9.48", text("total_credit_view"));

        d.pick("report_list", rowWith("report_list", "TXN0009"));
        assertEquals(MyEarningDetails.class, d.current().getClass());
        assertEquals("Dish TV", text("providerName_textView"));
        assertEquals("₹ 7.50", text("actualCommissionAmount_textview"));
        assertEquals("Ravi Kale", text("txnName_textView"));
    }

    /** The "AEPS and DMT" grid's member-profit tile picks the member first, as the first grid's does. */
    @Test
    public void bankingGridsMemberProfitOpensForThePickedMember() throws Exception {
        loginAsDistributor();
        d.click("navigation_reports");
        d.tap(d.app().getString(R.string.f_reports));
        d.tap(d.app().getString(R.string.txns_prepaid));
        d.pick("listView", rowWith("listView", "Ravi Kale"));
        assertEquals("102", ((MemberProfitReport) d.current()).memberId);
    }

    @Test
    public void selfCreditDebitListsTransfersToTheUser() throws Exception {
        // the parent's (the seeded distributor 100) transfer, recorded on both sides as the fund-transfer route does
        for (String[] side : new String[][]{{"100", "DEBIT"}, {"101", "CREDIT"}}) {
            d.backend.record(d.backend.find("retailers", "customer_id", side[0]), new org.json.JSONObject().put("kind", "fund_transfer")
                    .put("service", "Fund Transfer").put("type", side[1]).put("amount", "300.00").put("from_id", "100").put("to_id", "101")
                    .put("status", "1").put("remark", "Stock money"));
        }
        login();
        openReport(R.string.adjustments);
        assertEquals(MemberCreditDebit.class, d.current().getClass());
        List<String> rows = rows("report_list");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Vikram Joshi") && rows.get(0).contains("300"));
    }

    /** The members' mode of the credit/debit report: no tile opens it, so it is started here. */
    @Test
    public void memberCreditDebitAndItsDetails() throws Exception {
        loginAsDistributor();
        d.start(MemberCreditDebit.class, new Intent(d.app(), MemberCreditDebit.class));
        d.type("from_date_input", "01/12/2026");
        d.click("search_button");
        d.pick("report_list", rowWith("report_list", "Ravi Kale"));
        assertEquals(MemberCreditDebitDetails.class, d.current().getClass());
        assertEquals("RT102", text("id_view"));
        assertEquals("Top-up for Ravi", text("remark_view"));
        assertEquals("11/12/2026 04:30:00 PM", text("date_view"));
    }
}

/*
 * Logs in as a distributor and opens the QR collection report, which fills a RecyclerView a page
 * at a time and draws daily totals into an AnyChartView whose script lines are read back as text.
 * The first test checks the first page of ten, the chart's labels, one collection's details, and
 * the list growing after its last row is reached. The second empties qr_collections before login,
 * so the list, the empty layout and the chart data are all empty.
 */
package com.zalneren.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChartView;
import com.zalneren.R;

import org.junit.Test;

/** QR collections: the list page by page, the chart of daily amounts, a collection's details. */
public class QrCollectionReportTest extends ReportJobTest {

    @Test
    public void collectionsPageChartAndDetails() throws Exception {
        loginAsDistributor();
        openReport(R.string.txns_cashflo);
        assertEquals(QRCollectionReport.class, d.current().getClass());
        RecyclerView list = (RecyclerView) d.view("recyclerView");
        // A page holds ten collections, so ten show before any paging.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Deepa I", text("qr_name_label"));

        // The chart is checked through its generated script, joined into one string, rather than
        // through anything drawn.
        String chart = String.join("\n", ((AnyChartView) d.view("chartView")).script);
        assertTrue(chart, chart.contains("04 Dec") && chart.contains("1200.0") && chart.contains("12 Dec"));

        // the last row of the page asks for the next one
        d.pick("recyclerView", 9);
        // Row 9 is the tenth and last of the first page; picking it opens that collection's
        // details.
        assertEquals(QRCollectionReportDetails.class, d.current().getClass());
        assertEquals("75.5", text("amountText"));
        assertEquals("03-12-2026 11:14:00 AM", text("dateText"));
        assertEquals("QRTXN0003", text("txnIdText"));
        assertEquals("amit@upi", text("numberText"));
        assertEquals("Success", text("statusText"));
        assertEquals("PhonePe", text("apiNameText"));
        d.back();
        // Back on the list, the second page has added two more, 12 in all.
        assertEquals(12, ((RecyclerView) d.view("recyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void noCollectionsShowTheEmptyList() throws Exception {
        // the stand-in answers "1" when there are none
        for (int i = d.backend.list("qr_collections").length() - 1; i >= 0; i--) d.backend.list("qr_collections").remove(i);
        loginAsDistributor();
        openReport(R.string.txns_cashflo);
        assertEquals(0, ((RecyclerView) d.view("recyclerView")).getAdapter().getItemCount());
        assertTrue(d.view("empty_layout").isShown());
        String chart = String.join("\n", ((AnyChartView) d.view("chartView")).script);
        // With no collections, the chart's column series gets an empty array.
        assertTrue(chart, chart.contains(".column([])"));
    }
}

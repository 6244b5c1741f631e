/*
 * Maps a tapped grid tile to a report screen by comparing the tile's label with string resources.
 * The grid number picks the general or the banking table, and the resulting intent is started
 * through the fragment. Several targets are shared screens told apart by a boolean extra. A label
 * found in neither table yields no intent, so the tap is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalneren.R;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.zalneren.reports.CommissionReport;
import com.zalneren.reports.MemberCreditDebit;
import com.zalneren.reports.MemberReport;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.reports.MyEarning;
import com.zalneren.reports.OperatorwiseProfitReport;
import com.zalneren.reports.PGRechargeReport;
import com.zalneren.reports.QRCollectionReport;
import com.zalneren.reports.RechargeReport;
import com.zalneren.reports.TodaysSalesReport;
import com.zalneren.reports.TransactionHistory;
import com.zalneren.reports.TransactionReport;
import com.zalneren.reports.WalletSummary;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.ui.ReportsFragment;

import java.util.ArrayList;

/**
 * A tile of ReportsFragment's report grids (grid 0: the general reports, grid 1: the AEPS/DMT
 * reports shown when service 16 is active) opens its report screen. The tile is known by its
 * label, since the lists differ by user type. The label-to-screen table is inferred: nothing in
 * the tree names the targets; a label shared by both grids names what both of its screens show
 * (its text is set so in strings_root.xml).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int grid;
    public final ReportsFragment fragment;
    /**
     * These are the tile labels in tile order. Entries are read through String.valueOf, so any
     * element type works and a null reads as "null".
     */
    public final ArrayList labels;

    public ItemClickListener(int grid, ReportsFragment fragment, ArrayList labels) {
        this.grid = grid;
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = fragment.getContextSafe();
        // Guards against a missing context and against a position past the label list, which would
        // make get throw.
        if (context == null || position >= labels.size()) {
            return;
        }
        String label = String.valueOf(labels.get(position));
        // Any grid value other than 0 uses the banking table.
        Intent intent = grid == 0 ? generalReport(context, label) : bankingReport(context, label);
        if (intent != null) {
            fragment.startActivityIntent(intent);
        }
    }

    /**
     * Compares with the resource text in the current locale, so a label that differs from the
     * resource by any character matches nothing.
     */
    public static boolean is(Context context, String label, int stringId) {
        return label.equals(context.getString(stringId));
    }

    /**
     * Checks run in order and the first match wins. For example, a tile labelled with txns_2's
     * text opens TransactionHistory here but Pay2NewAEPSTransactionHistory in the banking grid.
     */
    public static Intent generalReport(Context c, String label) {
        if (is(c, label, R.string.txns_2)) return new Intent(c, TransactionHistory.class);
        if (is(c, label, R.string.txns_3)) return new Intent(c, TransactionReport.class);
        if (is(c, label, R.string.pending_txns)) return new Intent(c, RechargeReport.class);
        if (is(c, label, R.string.chargeback_s_txns)) return new Intent(c, DisputeSummary.class);
        if (is(c, label, R.string.settlement)) return new Intent(c, WalletSummary.class);
        if (is(c, label, R.string.tds_report_t)) return new Intent(c, CommissionReport.class);
        // MemberTransactionHistory serves three labels in this table, told apart by
        // isWalletTopupReport, isProfitReport or isMyDownlineReport.
        if (is(c, label, R.string.pending_adjustments_t)) return new Intent(c, MemberTransactionHistory.class).putExtra("isWalletTopupReport", true);
        if (is(c, label, R.string.tds_mismatch_t)) return new Intent(c, OperatorwiseProfitReport.class);
        if (is(c, label, R.string.adjustments)) return new Intent(c, MemberCreditDebit.class).putExtra("isSelfReport", true);
        if (is(c, label, R.string.comm_txns)) return new Intent(c, MyEarning.class);
        if (is(c, label, R.string.txns_cashflo)) return new Intent(c, QRCollectionReport.class);
        if (is(c, label, R.string.txns_mint)) return new Intent(c, PGRechargeReport.class);
        if (is(c, label, R.string.txns_card_txns)) return new Intent(c, TodaysSalesReport.class);
        if (is(c, label, R.string.txns_prepaid)) return new Intent(c, MemberTransactionHistory.class).putExtra("isProfitReport", true);
        if (is(c, label, R.string.txns_payout)) return new Intent(c, MemberReport.class);
        if (is(c, label, R.string.card_statement)) return new Intent(c, MemberTransactionHistory.class).putExtra("isMyDownlineReport", true);
        // A null return tells onItemClick to start nothing.
        return null;
    }

    /**
     * Covers the AEPS/DMT labels. DisputeSummary and Pay2NewAEPSWalletSummary are reused here with
     * isDMT set, and MemberTransactionHistory with its own AEPS flags.
     */
    public static Intent bankingReport(Context c, String label) {
        if (is(c, label, R.string.txns_2)) return new Intent(c, Pay2NewAEPSTransactionHistory.class);
        if (is(c, label, R.string.txns_3)) return new Intent(c, Pay2NewDMTTransactionHistory.class);
        if (is(c, label, R.string.txns_comparision)) return new Intent(c, Pay2NewAEPSWalletSummary.class);
        if (is(c, label, R.string.chargeback_s_txns)) return new Intent(c, DisputeSummary.class).putExtra("isDMT", true);
        if (is(c, label, R.string.tds_report_t)) return new Intent(c, MemberTransactionHistory.class).putExtra("isAEPSProfitReport", true);
        if (is(c, label, R.string.early_settlement_report)) return new Intent(c, Pay2NewAEPSBeneficiaries.class);
        if (is(c, label, R.string.tds_mismatch_t)) return new Intent(c, Pay2NewAEPSWalletSummary.class).putExtra("isDMT", true);
        if (is(c, label, R.string.txns_card_txns)) return new Intent(c, MemberTransactionHistory.class).putExtra("isAePsMemberTranReport", true);
        // txns_prepaid has no banking target of its own, so it falls back to the general table,
        // which opens MemberTransactionHistory with isProfitReport.
        if (is(c, label, R.string.txns_prepaid)) return generalReport(c, label);
        return null;
    }
}

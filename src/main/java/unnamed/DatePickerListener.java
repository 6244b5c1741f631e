/*
 * Builds dd/MM/yyyy text from the picked day and then decides which EditText receives it. If the
 * host is itself an EditText, that field is used. Otherwise the host is matched, in a fixed
 * instanceof order, against the listed report screens, and kind 0 picks the screen's from-date
 * field while any other kind picks its to-date field. A host of any other type receives nothing
 * and no exception is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.zalneren.reports.CommissionReport;
import com.zalneren.reports.MemberCreditDebit;
import com.zalneren.reports.MemberProfitReport;
import com.zalneren.reports.MemberTransactionHistoryDetails;
import com.zalneren.reports.MyEarning;
import com.zalneren.reports.OperatorwiseProfitReport;
import com.zalneren.reports.PGRechargeReport;
import com.zalneren.reports.TodaysSalesReport;
import com.zalneren.reports.TransactionHistory;
import com.zalneren.reports.TransactionReport;
import com.zalneren.reports.WalletSummary;
import com.zalneren.reports.WalletTopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback shared by the report screens (kind 0 = from date, 1 = to date, written as
 * dd/MM/yyyy), and by ServiceActionListener and MemberRegistration, whose host is the date
 * EditText itself (kind 4).
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Typed Object because it is either a bare EditText or one of the report screens; kind is read
     * only for the screens.
     */
    public final Object host;
    public final int kind;

    public DatePickerListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The instance keeps the current time of day, but the format below uses only the date
        // part, so that time never shows.
        Calendar calendar = Calendar.getInstance();
        // DatePicker's month is zero-based, as Calendar.set expects, so month 2 and day 5 give
        // "05/03/" followed by the year.
        calendar.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        EditText field;
        // This test runs first, so a field host gets the date whatever its kind, including the
        // kind 4 that ServiceActionListener and MemberRegistration pass.
        if (host instanceof EditText) {
            field = (EditText) host;
        } else if (host instanceof MemberTransactionHistoryDetails) {
            // Any kind other than 0, such as 1, selects the to-date field.
            field = kind == 0 ? ((MemberTransactionHistoryDetails) host).fromDateInput : ((MemberTransactionHistoryDetails) host).toDateInput;
        } else if (host instanceof PGRechargeReport) {
            field = kind == 0 ? ((PGRechargeReport) host).fromDateInput : ((PGRechargeReport) host).toDateInput;
        } else if (host instanceof TodaysSalesReport) {
            field = kind == 0 ? ((TodaysSalesReport) host).fromDateInput : ((TodaysSalesReport) host).toDateInput;
        } else if (host instanceof TransactionHistory) {
            field = kind == 0 ? ((TransactionHistory) host).fromDateInput : ((TransactionHistory) host).toDateInput;
        } else if (host instanceof CommissionReport) {
            // CommissionReport's fields are named fromDateField and toDateField instead of the
            // Input names; Pay2NewAEPSTransactionHistory below does the same.
            field = kind == 0 ? ((CommissionReport) host).fromDateField : ((CommissionReport) host).toDateField;
        } else if (host instanceof TransactionReport) {
            field = kind == 0 ? ((TransactionReport) host).fromDateInput : ((TransactionReport) host).toDateInput;
        } else if (host instanceof Pay2NewAEPSWalletSummary) {
            field = kind == 0 ? ((Pay2NewAEPSWalletSummary) host).fromDateInput : ((Pay2NewAEPSWalletSummary) host).toDateInput;
        } else if (host instanceof MyEarning) {
            field = kind == 0 ? ((MyEarning) host).fromDateInput : ((MyEarning) host).toDateInput;
        } else if (host instanceof Pay2NewAEPSTransactionHistory) {
            field = kind == 0 ? ((Pay2NewAEPSTransactionHistory) host).fromDateField : ((Pay2NewAEPSTransactionHistory) host).toDateField;
        } else if (host instanceof MemberCreditDebit) {
            field = kind == 0 ? ((MemberCreditDebit) host).fromDateInput : ((MemberCreditDebit) host).toDateInput;
        } else if (host instanceof MemberProfitReport) {
            field = kind == 0 ? ((MemberProfitReport) host).fromDateInput : ((MemberProfitReport) host).toDateInput;
        } else if (host instanceof OperatorwiseProfitReport) {
            field = kind == 0 ? ((OperatorwiseProfitReport) host).fromDateInput : ((OperatorwiseProfitReport) host).toDateInput;
        } else if (host instanceof WalletSummary) {
            field = kind == 0 ? ((WalletSummary) host).fromDateInput : ((WalletSummary) host).toDateInput;
        } else if (host instanceof WalletTopup) {
            field = kind == 0 ? ((WalletTopup) host).fromDateInput : ((WalletTopup) host).toDateInput;
        } else {
            // An unlisted host returns here, so the picked date is dropped silently.
            return;
        }
        // Overwrites whatever date text the field held before.
        field.setText(date);
    }
}

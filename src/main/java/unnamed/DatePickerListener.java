package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalneren.reports.MemberTransactionHistoryDetails;
import com.zalneren.reports.PGRechargeReport;
import com.zalneren.reports.TodaysSalesReport;
import com.zalneren.reports.TransactionHistory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback shared by MemberTransactionHistoryDetails, PGRechargeReport, TodaysSalesReport
 * and TransactionHistory (kind 0 = from date, 1 = to date, written as dd/MM/yyyy), and by
 * ServiceActionListener, whose host is the date EditText of a bill form itself (kind 4).
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Object host;
    public final int kind;

    public DatePickerListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        EditText field;
        if (host instanceof EditText) {
            field = (EditText) host;
        } else if (host instanceof MemberTransactionHistoryDetails) {
            field = kind == 0 ? ((MemberTransactionHistoryDetails) host).fromDateInput : ((MemberTransactionHistoryDetails) host).toDateInput;
        } else if (host instanceof PGRechargeReport) {
            field = kind == 0 ? ((PGRechargeReport) host).fromDateInput : ((PGRechargeReport) host).toDateInput;
        } else if (host instanceof TodaysSalesReport) {
            field = kind == 0 ? ((TodaysSalesReport) host).fromDateInput : ((TodaysSalesReport) host).toDateInput;
        } else if (host instanceof TransactionHistory) {
            field = kind == 0 ? ((TransactionHistory) host).fromDateInput : ((TransactionHistory) host).toDateInput;
        } else {
            return;
        }
        field.setText(date);
    }
}

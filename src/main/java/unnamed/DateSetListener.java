package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalneren.reports.CommissionReport;
import com.zalneren.reports.TransactionReport;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback of CommissionReport, TransactionReport and Pay2NewAEPSWalletSummary: kind 0
 * writes the picked day (dd/MM/yyyy) into the screen's from-date field, kind 1 into its to-date field.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Object host;
    public final int kind;

    public DateSetListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        EditText field;
        if (host instanceof CommissionReport) {
            field = kind == 0 ? ((CommissionReport) host).fromDateField : ((CommissionReport) host).toDateField;
        } else if (host instanceof TransactionReport) {
            field = kind == 0 ? ((TransactionReport) host).fromDateInput : ((TransactionReport) host).toDateInput;
        } else if (host instanceof Pay2NewAEPSWalletSummary) {
            field = kind == 0 ? ((Pay2NewAEPSWalletSummary) host).fromDateInput : ((Pay2NewAEPSWalletSummary) host).toDateInput;
        } else {
            return;
        }
        field.setText(date);
    }
}

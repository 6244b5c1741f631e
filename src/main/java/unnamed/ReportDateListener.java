package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalneren.reports.OperatorwiseProfitReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback of OperatorwiseProfitReport: kind 0 fills the from date, kind 1 the to date (dd/MM/yyyy).
 */
public final class ReportDateListener implements DatePickerDialog.OnDateSetListener {
    public final OperatorwiseProfitReport host;
    public final int kind;

    public ReportDateListener(OperatorwiseProfitReport host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        if (kind == 0) {
            host.fromDateInput.setText(date);
        } else {
            host.toDateInput.setText(date);
        }
    }
}

package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalneren.reports.MyEarning;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback of MyEarning and Pay2NewAEPSTransactionHistory: kind 0 fills the from date,
 * kind 1 the to date (dd/MM/yyyy).
 */
public final class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    public final Object host;
    public final int kind;

    public DateSelectListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        EditText field;
        if (host instanceof MyEarning) {
            field = kind == 0 ? ((MyEarning) host).fromDateInput : ((MyEarning) host).toDateInput;
        } else if (host instanceof Pay2NewAEPSTransactionHistory) {
            field = kind == 0 ? ((Pay2NewAEPSTransactionHistory) host).fromDateField : ((Pay2NewAEPSTransactionHistory) host).toDateField;
        } else {
            return;
        }
        field.setText(date);
    }
}

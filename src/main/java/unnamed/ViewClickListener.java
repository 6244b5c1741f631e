/*
 * Dispatches view clicks by kind. Kinds 0 to 2 cast the host to MemberRegistration and work on its
 * fields, while any other kind treats the host as TransactionHistoryDetailsNew. The package picker
 * and the date picker write their choice straight into the registration's fields, so nothing else
 * has to be called afterwards.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.R;
import com.zalneren.reports.TransactionHistoryDetailsNew;
import com.zalneren.settings.MemberRegistration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * View clicks of two screens, told apart by kind. MemberRegistration: 0 opens the customer-type
 * drop-down, 1 picks one of the loaded packages (its id goes into packageId, its name into
 * calendarField), 2 picks the date of birth (dd/MM/yyyy, no future day).
 * TransactionHistoryDetailsNew: 4 is the support-call button.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public ViewClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((MemberRegistration) host).customerTypeInput.showDropDown();
                return;
            case 1: {
                final MemberRegistration register = (MemberRegistration) host;
                // packages is empty until a customer type has loaded its packages, so the user is
                // told to choose a type first.
                if (register.packages.isEmpty()) {
                    AppUtils.showToast(register, register.getResources().getString(R.string.select_customer_type));
                    return;
                }
                // names follows the order of packages, so the which index given to the dialog's
                // item click points at the same PackageItem.
                final String[] names = new String[register.packages.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = ((PackageItem) register.packages.get(i)).name;
                }
                new AlertDialog.Builder(register)
                        .setTitle(R.string.select_package)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PackageItem item = (PackageItem) register.packages.get(which);
                                // packageId receives the id and calendarField the visible name,
                                // e.g. choosing the second entry copies packages.get(1)'s id and
                                // name.
                                register.packageId.setText(item.id);
                                register.calendarField.setText(item.name);
                                dialog.dismiss();
                            }
                        })
                        .show();
                return;
            }
            case 2: {
                final MemberRegistration register = (MemberRegistration) host;
                Calendar calendar = Calendar.getInstance();
                try {
                    // Example: "05/03/1990" sets the calendar to 5 March 1990. The default
                    // SimpleDateFormat is lenient, so "32/01/1990" rolls over to 1 February 1990.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(register.dateOfBirth.getText().toString().trim());
                    calendar.setTime(date);
                } catch (Exception e) {
                    // an empty or unreadable field opens the picker on today
                }
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March goes in as 2
                // without any adjustment.
                DatePickerDialog dialog = new DatePickerDialog(register, new DatePickerListener(register.dateOfBirth, 4),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment can't be picked, so a date of birth is never in
                // the future.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                return;
            }
            // Kinds 3, 4 and above all reach this cast, so only a TransactionHistoryDetailsNew
            // host may use them.
            default:
                ((TransactionHistoryDetailsNew) host).onSupportCallClick(view);
        }
    }
}

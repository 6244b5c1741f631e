package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.SearchView;
import android.widget.TextView;

import com.zalneren.ForgotPIN;
import com.zalneren.NewsList;
import com.zalneren.OffersActivity;
import com.zalneren.UserRegistration;
import com.zalneren.WebViewActivity;
import com.zalneren.add_money.AddMoneyMenu1;
import com.zalneren.banking.aeps.pay2new.Pay2NewSelectBank;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.home.SelectBillingUnit;
import com.zalneren.home.SelectCircle;
import com.zalneren.home.SelectDTHBoxPackage;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectSetTopBox;
import com.zalneren.home.SelectState;
import com.zalneren.home.SelectVIPNumber;
import com.zalneren.profile.CameraActivity;
import com.zalneren.profile.Profile;
import com.zalneren.reports.MemberReport;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.reports.TransactionHistory;
import com.zalneren.reports.WalletSummary;
import com.zalneren.settings.AddBank;
import com.zalneren.settings.CustomerBanks;
import com.zalneren.settings.Dispute;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.settings.FundTransfer;
import com.zalneren.ui.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The click lambdas of many screens merged into one class: (host, kind) is a View click (or a
 * terms link of AppUtils.setClickableSpans), the kind numbered by host; (kind) alone is the
 * dismiss button of a confirmation dialog (HomeActivity's exit dialog, kind 0).
 * Kinds: 1 AddBank account type, 4 CameraActivity capture, 5 CustomerBanks add, 6 Dispute type,
 * 7 DisputeSummary raise, 8 ForgotPIN send, 9 FundTransfer search, 10 LoginActivity terms,
 * 13 MemberReport search, 14 MemberTransactionHistory search, 15 MobileVerification terms,
 * 17 Pay2NewDMT mode, 18 Pay2NewSelectBank search, 19 Profile date of birth, 20..26 the Select*
 * pickers' search, 27 RecordListAdapter's VIP "View", 29 UserRegistration date of birth;
 * HomeFragment's own 0..4 are its quick actions and the news ticker.
 */
public final class ClickListener implements View.OnClickListener, DialogClickListener {
    public final Object host;
    public final int kind;

    public ClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public ClickListener(int kind) {
        this(null, kind);
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (host instanceof HomeFragment) {
            onHomeClick((HomeFragment) host);
            return;
        }
        switch (kind) {
            case 1:
                ((AddBank) host).accountTypeView.showDropDown();
                return;
            case 4:
                ((CameraActivity) host).cameraView.takePicture();
                return;
            case 5: {
                CustomerBanks banks = (CustomerBanks) host;
                // The list reloads when AddBank answers RESULT_OK for 1111.
                banks.startActivityForResult(new Intent(banks, AddBank.class), 1111);
                return;
            }
            case 6:
                ((Dispute) host).complaintTypeView.showDropDown();
                return;
            case 7: {
                DisputeSummary summary = (DisputeSummary) host;
                Intent intent = new Intent(summary, Dispute.class);
                if (summary.isDmt) {
                    intent.putExtra("isDMT", true);
                }
                // RESULT_OK for 1234 reloads the dispute list.
                summary.startActivityForResult(intent, 1234);
                return;
            }
            case 8: {
                ForgotPIN forgotPIN = (ForgotPIN) host;
                // The session names the user, so the request carries no parameters.
                new ApiRequestTask(forgotPIN, forgotPIN, ApiUrls.forgotPin, new HashMap<String, String>(), forgotPIN, true).execute();
                return;
            }
            case 9:
                openSearch(((FundTransfer) host).searchView);
                return;
            case 10:
            case 15:
                openTerms((Context) host);
                return;
            case 13:
                openSearch(((MemberReport) host).searchView);
                return;
            case 14:
                openSearch(((MemberTransactionHistory) host).searchView);
                return;
            case 17:
                ((Pay2NewDMT) host).transferModeInput.showDropDown();
                return;
            case 18:
                openSearch(((Pay2NewSelectBank) host).searchView);
                return;
            case 19: {
                Profile profile = (Profile) host;
                showDatePicker(profile, profile.dateOfBirthInput);
                return;
            }
            case 20:
                openSearch(((SelectBillingUnit) host).searchView);
                return;
            case 21:
                openSearch(((SelectCircle) host).searchView);
                return;
            case 22:
                openSearch(((SelectDTHBoxPackage) host).searchView);
                return;
            case 23:
                openSearch(((SelectOperator) host).searchView);
                return;
            case 24:
                openSearch(((SelectSetTopBox) host).searchView);
                return;
            case 25:
                openSearch(((SelectState) host).searchView);
                return;
            case 26:
                openSearch(((SelectVIPNumber) host).searchView);
                return;
            case 27:
                // The VIP row's "View" button: the listener captures only the adapter, and
                // nothing in the tree tells what it shows, so the tap does nothing.
                return;
            case 29: {
                UserRegistration registration = (UserRegistration) host;
                showDatePicker(registration, registration.dateOfBirthInput);
                return;
            }
            default:
        }
    }

    /**
     * HomeFragment: 0 add money, 1 wallet summary, 2 transaction history, 3 the news ticker
     * (NewsList of AppUtils.notifications), 4 offers.
     */
    public final void onHomeClick(HomeFragment fragment) {
        Context context = fragment.getContextSafe();
        if (context == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.startActivityIntent(new Intent(context, AddMoneyMenu1.class));
                return;
            case 1:
                fragment.startActivityIntent(new Intent(context, WalletSummary.class));
                return;
            case 2:
                fragment.startActivityIntent(new Intent(context, TransactionHistory.class));
                return;
            case 3: {
                Intent intent = new Intent(context, NewsList.class);
                intent.putExtra("NewsList", AppUtils.notifications);
                fragment.startActivityIntent(intent);
                return;
            }
            default:
                fragment.startActivityIntent(new Intent(context, OffersActivity.class));
        }
    }

    /** A SearchView tapped outside its icon opens for typing. */
    public static void openSearch(SearchView searchView) {
        searchView.setIconified(false);
    }

    /** The terms page in the app's WebView screen. */
    public static void openTerms(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Title", "Terms and Conditions");
        intent.putExtra("Url", AppConfig.termsUrl);
        context.startActivity(intent);
    }

    /**
     * A date picker that writes the chosen day into the field as dd/MM/yyyy, the form the screens
     * parse back; days after today cannot be chosen.
     */
    public static void showDatePicker(Context context, final TextView field) {
        final Calendar calendar = Calendar.getInstance();
        try {
            String text = field.getText().toString().trim();
            if (!text.isEmpty()) {
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(text));
            }
        } catch (Exception e) {
            // an unparsable text starts the picker at today
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, dayOfMonth);
                field.setText(new SimpleDateFormat("dd/MM/yyyy").format(chosen.getTime()));
                field.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}

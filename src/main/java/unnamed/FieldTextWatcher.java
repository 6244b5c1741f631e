/*
 * Reacts to edits in text fields on several app screens, with mode choosing both the screen and
 * the behaviour. Mode 1 keeps a field to 30 words: beforeTextChanged blocks further typing, and
 * onTextChanged cuts longer text. For the other modes, afterTextChanged computes a commission,
 * resets the Pay2NewDMT screen, or starts ApiRequestTask lookups for pincodes, phone numbers and
 * operator ids once the typed value has the needed form. Most lookup branches record on the screen
 * which request is in flight before executing, and the screen itself is passed as the task's
 * callback arguments.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalneren.Registration;
import com.zalneren.Registration1;
import com.zalneren.UserRegistration;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.Service;
import com.zalneren.profile.Profile;
import com.zalneren.settings.FundTransferRequest;
import com.zalneren.settings.MemberRegistration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * One watcher serves many screens, and `mode` decides which type `target` is cast to. Mode 1
 * expects an EditText, 0 a FundTransferRequest, 2 MemberRegistration, 3 Pay2NewDMT, 4 Profile, 5
 * Registration, 6 Registration1, 7 Service, 9 and 10 MobilePrepaid (its number and its operator
 * id), and any other value a UserRegistration. A wrong
 * pairing throws ClassCastException on the first callback.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Held as KeyEvent.Callback, a supertype that both views and activities implement, so one
     * field can hold an EditText or a screen; every use casts it according to mode.
     */
    public final KeyEvent.Callback target;

    // no-op callbacks for the modes that do not react to them
    private void beforeFundTransferChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onFundTransferChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeMemberRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onMemberRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeDmtChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onDmtChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeProfileChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onProfileChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeRegistration1Changed(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onRegistration1Changed(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeServiceChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onServiceChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void beforeUserRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onUserRegistrationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void afterWordLimitChanged(Editable editable) {
    }

    /**
     * Argument order is the target first, then the mode.
     */
    public FieldTextWatcher(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                final EditText editText = (EditText) this.target;
                // Trimming and then splitting on runs of whitespace counts words regardless of
                // spacing, so "a   b" gives 2 words.
                final String[] words = editText.getText().toString().trim().split("\\s+");
                // keep only the first 30 words
                if (words.length > 30) {
                    // Rebuilds the text from the first 30 words joined by single spaces; for
                    // example, 35 words become 30, and any extra spacing or line breaks between
                    // them are lost.
                    String text = "";
                    for (int index = 0; index < 30; index++) {
                        if (!text.equals("")) {
                            text = text.concat(" ");
                        }
                        text = TextHelpers.builder(text).append(words[index]).toString();
                    }
                    // setText fires this watcher again, but the rebuilt text has exactly 30 words,
                    // so the second pass changes nothing and the recursion stops.
                    editText.setText(text);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
            case 1:
                final EditText editText2 = (EditText) this.target;
                // An empty or all-space field counts as 0 words; splitting it directly would give
                // one empty word.
                final String trim = editText2.getText().toString().trim();
                int length = 0;
                if (!trim.isEmpty()) {
                    length = trim.split("\\s+").length;
                }
                // i2 is the number of characters being replaced, so 0 means a pure insertion; at
                // 30 or more words the field is then capped at its current length and cannot grow.
                if (i2 == 0 && length >= 30) {
                    editText2.setFilters(new InputFilter[] { (InputFilter)new InputFilter.LengthFilter(editText2.getText().length()) });
                    return;
                }
                // Every other case drops all filters, including any set elsewhere on this field,
                // so deletions and replacements go through and typing resumes once the count falls
                // under 30.
                editText2.setFilters(new InputFilter[0]);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                final FundTransferRequest obj = (FundTransferRequest) this.target;
                String trim = obj.transferTypeView.getText().toString().trim();
                if (!obj.commissionType.equals("")) {
                    // The commission is filled in only when commissionType is set and not "1",
                    // isPercent passes StringUtils.matchesFlag(1, ...), and the transfer type text
                    // equals the string resource checked here; otherwise the commission text view
                    // is left as it was.
                    if (!obj.commissionType.equals("1") && StringUtils.matchesFlag(1, obj.isPercent) && trim.equals(obj.getResources().getString(2132017214))) {
                        BigDecimal bigDecimal;
                        BigDecimal bigDecimal2;
                        try {
                            // Text that is not a number, including an empty field, counts as zero,
                            // so the result is a zero commission instead of a thrown
                            // NumberFormatException.
                            bigDecimal = new BigDecimal(obj.amountInput.getText().toString().trim());
                        }
                        catch (Exception ex) {
                            bigDecimal = BigDecimal.ZERO;
                        }
                        try {
                            bigDecimal2 = new BigDecimal(obj.commissionValue);
                        }
                        catch (Exception ex2) {
                            bigDecimal2 = BigDecimal.ZERO;
                        }
                        // The commission is value × amount / 100, rounded half up to 2 places; for
                        // example, commissionValue "2.5" and amount "1001" give 2502.5 / 100 =
                        // 25.025, rounded to 25.03.
                        final BigDecimal multiply = bigDecimal2.multiply(bigDecimal);
                        final BigDecimal bigDecimal3 = new BigDecimal(100);
                        final RoundingMode half_UP = RoundingMode.HALF_UP;
                        DateUtils.setScaledText(multiply.divide(bigDecimal3, 2, half_UP), 2, half_UP, obj.commissionAmountText);
                        return;
                    }
                }
                return;
            }
            case 1:
                return;
            case 2: {
                final MemberRegistration memberRegistration = (MemberRegistration) this.target;
                if (DateUtils.trimmedLength(memberRegistration.pincode) == 6) {
                    final HashMap params = new HashMap<>();
                    DateUtils.putEncodedText(memberRegistration.pincode, params, "pincode");
                    // The request kind is stored on the screen before the task starts; the Profile
                    // branch below sets none.
                    memberRegistration.requestType = memberRegistration.stateRequest;
                    new ApiRequestTask(memberRegistration, memberRegistration, ApiEndpoints.pincodeUrl, params, memberRegistration, Boolean.TRUE).execute();
                }
                return;
            }
            case 3: {
                final Pay2NewDMT pay2NewDMT = (Pay2NewDMT) this.target;
                // Any edit returns the screen to its search state: the search layout and button
                // are shown (0 is View.VISIBLE), the sender and beneficiary layouts are hidden (8
                // is View.GONE), and the sender name and mobile are cleared, so sender data found
                // earlier is not left beside a changed entry.
                pay2NewDMT.searchLayout.setVisibility(0);
                pay2NewDMT.senderLayout.setVisibility(8);
                pay2NewDMT.beneficiaryLayout.setVisibility(8);
                pay2NewDMT.beneficiaryListLayout.setVisibility(8);
                pay2NewDMT.searchButton.setVisibility(0);
                pay2NewDMT.senderNameText.setText("");
                pay2NewDMT.senderMobileText.setText("");
                return;
            }
            case 4: {
                final Profile profile = (Profile) this.target;
                // Besides the 6-character rule, no lookup is sent until profile.dataLoaded is
                // true.
                if (profile.dataLoaded && DateUtils.trimmedLength(profile.pincodeInput) == 6) {
                    final HashMap params = new HashMap<>();
                    params.put("pincode", ParamUtils.encode(profile.pincodeInput.getText().toString().trim()));
                    new ApiRequestTask(profile, profile, ApiEndpoints.pincodeUrl, params, profile, Boolean.TRUE).execute();
                }
                return;
            }
            case 5: {
                final Registration registration = (Registration) this.target;
                // A lookup starts only when the trimmed pincode is exactly 6 characters, so typing
                // the sixth digit sends it, a seventh does not, and deleting back to six sends it
                // again.
                if (registration.pincode.getText().toString().trim().length() == 6) {
                    final HashMap params = new HashMap<>();
                    TextHelpers.putEncodedText(registration.pincode, params, "pincode");
                    registration.pendingRequest = registration.REQUEST_PIN_LOOKUP;
                    new ApiRequestTask(registration, registration, ApiEndpoints.pincodeUrl, params, registration, Boolean.TRUE).execute();
                }
                return;
            }
            case 6: {
                final Registration1 registration1 = (Registration1) this.target;
                if (registration1.pincodeInput.getText().toString().trim().length() == 6) {
                    final HashMap params = new HashMap<>();
                    TextHelpers.putEncodedText(registration1.pincodeInput, params, "pincode");
                    registration1.requestIdentifier = registration1.REQUEST_FETCH_LOCATION_VILLAGE;
                    new ApiRequestTask(registration1, registration1, ApiEndpoints.pincodeUrl, params, registration1, Boolean.TRUE).execute();
                }
                return;
            }
            case 7: {
                final Service service = (Service) this.target;
                final String number = editable.toString();
                // Unlike the MobilePrepaid branch, any non-empty text that passes
                // ParamUtils.isValid triggers a lookup, untrimmed and with no fixed length, so
                // several successive edits can each send a request.
                if (number.length() > 0 && ParamUtils.isValid(number)) {
                    final HashMap params = new HashMap<>();
                    params.put("number", ParamUtils.encode(editable.toString()));
                    params.put("service_type", ParamUtils.encode(service.serviceStatus.id));
                    service.requestState = service.STATE_CIRCLE;
                    new ApiRequestTask(service, service, ApiEndpoints.numberInfoUrl, params, service, Boolean.TRUE).execute();
                }
                return;
            }
            case 9: {
                final MobilePrepaid prepaid = (MobilePrepaid) this.target;
                final String number = editable.toString().trim();
                // MobilePrepaid's number: a valid 10-digit number is looked up for its operator and
                // circle while the operator's parameters ask for it (operatorCheck "1").
                if (number.length() == 10 && AppUtils.isValidMobileNumber(number) && prepaid.operatorCheck.equals("1")) {
                    final HashMap params = new HashMap<>();
                    params.put("number", AppUtils.encryptAes(number));
                    params.put("service_type", AppUtils.encryptAes(prepaid.serviceStatus.id));
                    prepaid.currentRequest = prepaid.requestOperatorDetails;
                    new ApiRequestTask(prepaid, prepaid, ApiEndpoints.numberInfoUrl, params, prepaid, Boolean.TRUE).execute();
                }
                return;
            }
            case 10: {
                final MobilePrepaid prepaid = (MobilePrepaid) this.target;
                final String operatorId = editable.toString().trim();
                // MobilePrepaid's hidden operator id: a chosen operator's parameters (plans, offers,
                // promo, remarks) are fetched.
                if (!operatorId.equals("") && !operatorId.equals("0")) {
                    final HashMap params = new HashMap<>();
                    params.put("operator_id", AppUtils.encryptAes(operatorId));
                    prepaid.currentRequest = prepaid.requestPlans;
                    new ApiRequestTask(prepaid, prepaid, ApiUrls.operatorDetails, params, prepaid, Boolean.TRUE).execute();
                }
                return;
            }
            default: {
                final UserRegistration userRegistration = (UserRegistration) this.target;
                // Uses the same 6-character pincode rule for every mode not listed above,
                // including 8.
                if (DateUtils.trimmedLength(userRegistration.pincodeInput) == 6) {
                    final HashMap params = new HashMap<>();
                    DateUtils.putEncodedText(userRegistration.pincodeInput, params, "pincode");
                    userRegistration.requestIdentifier = userRegistration.REQUEST_FETCH_LOCATION_VILLAGE;
                    new ApiRequestTask(userRegistration, userRegistration, ApiEndpoints.pincodeUrl, params, userRegistration, Boolean.TRUE).execute();
                }
                return;
            }
        }
    }
}

/*
 * Lets the user credit or debit the wallet of a downline account named in the launching intent,
 * then sends that request to one of two endpoints. onCreate fills the screen and the credit/debit
 * dropdown from intent extras and decides whether the commission card shows. onSubmitClick checks
 * the type, the amount and, for debits, the balance, then opens EnterPIN with request code 9874.
 * Only a successful PIN result reaches submitTransfer, which builds the parameters and starts an
 * ApiRequestTask with this activity as listener. onResponse hands a successful reply back to the
 * caller and closes the screen.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.zalneren.EnterPIN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.ItemClickHandler;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.FieldTextWatcher;
import unnamed.ViewUtils;

public class FundTransferRequest extends BaseActivity implements ApiResponseListener
{
    public TextView displayIdText, nameText, amountLabel, balanceText, businessNameText, commissionPercentText, commissionAmountText;
    public TextInputEditText amountInput, remarkInput;
    public CheckBox advanceCheckBox;
    public Button submitButton;
    public AutoCompleteTextView transferTypeView;

    public CardView commissionCard;

    /**
     * Dropdown labels: the credit label if isCredit, then the debit label if isDebit. It stays
     * null when the launching intent lacks any required extra.
     */
    public ArrayList transferTypes;

    /**
     * Copied from intent extras in onCreate. A commissionType of "" or "1" means no commission,
     * and submitTransfer tests the same two values, so the card shown and the amount sent agree.
     */
    public String downlineId, balanceValue, commissionType = "", commissionValue = "", isPercent = "";
    /**
     * isCredit and isDebit decide which dropdown entries exist; isDmtWallet picks the endpoint in
     * submitTransfer.
     */
    public Boolean isCredit = false, isDebit = false, isDmtWallet = false;

    /**
     * Runs the base onCreate, inflates the layout, sets up the action bar and binds every view
     * field. onCreate calls it first, so all views exist before anything below touches them.
     */
    private void init(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_request);
        actionBar().setTitle(R.string.request_fund_transfer);
        actionBar().showHome();
        actionBar().setBackEnabled(true);
        displayIdText = findViewById(R.id.displayId);
        nameText = findViewById(R.id.name);
        amountLabel = findViewById(R.id.amountLabel);
        balanceText = findViewById(R.id.balance);
        amountInput = findViewById(R.id.amount);
        remarkInput = findViewById(R.id.remark);
        advanceCheckBox = findViewById(R.id.advanceCheckBox);
        submitButton = findViewById(R.id.submit);
        transferTypeView = findViewById(R.id.transferType);
        businessNameText = findViewById(R.id.businessName);
        commissionCard = findViewById(R.id.commissionCard);
        commissionPercentText = findViewById(R.id.commissionPercent);
        commissionAmountText = findViewById(R.id.commissionAmount);
    }

    /**
     * The action bar's up arrow is routed through onBackPressed, so it acts like the back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Goes on with the transfer only when the PIN screen returns RESULT_OK with a true Status
     * extra. A cancelled or failed PIN, or any other request code, leaves the form as it is.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            Boolean status = data.getBooleanExtra("Status", false);
            if (status) {
                submitTransfer();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState);
        businessNameText.setVisibility(View.GONE);
        remarkInput.addTextChangedListener(new FieldTextWatcher(remarkInput, 1));
        amountLabel.setText(getResources().getString(R.string.amount) + ":");
        Intent intent = getIntent();
        // All twelve extras must be present. If any one is missing, nothing below runs: the labels
        // stay empty, no dropdown adapter is set and the commission fields keep their empty
        // defaults.
        if (intent.hasExtra("ID")
                && intent.hasExtra("FirstName")
                && intent.hasExtra("LastName")
                && intent.hasExtra("Balance")
                && intent.hasExtra("DisplayID")
                && intent.hasExtra("is_credit")
                && intent.hasExtra("is_debit")
                && intent.hasExtra("is_dmt_wallet")
                && intent.hasExtra("BusinessName")
                && intent.hasExtra("commission_type")
                && intent.hasExtra("commission")
                && intent.hasExtra("is_percent")) {
            displayIdText.setText(intent.getStringExtra("DisplayID"));
            nameText.setText(intent.getStringExtra("FirstName") + " " + intent.getStringExtra("LastName"));
            balanceText.setText("₹ " + intent.getStringExtra("Balance"));
            balanceValue = intent.getStringExtra("Balance");
            downlineId = intent.getStringExtra("ID");
            isCredit = intent.getBooleanExtra("is_credit", false);
            isDebit = intent.getBooleanExtra("is_debit", false);
            isDmtWallet = intent.getBooleanExtra("is_dmt_wallet", false);
            businessNameText.setText(intent.getStringExtra("BusinessName"));
            commissionType = intent.getStringExtra("commission_type");
            commissionValue = intent.getStringExtra("commission");
            isPercent = intent.getStringExtra("is_percent");
            transferTypes = new ArrayList<>();
            if (isCredit) {
                transferTypes.add(getResources().getString(R.string.credit));
            }
            if (isDebit) {
                transferTypes.add(getResources().getString(R.string.debit));
            }
            ArrayAdapter adaptercartItem = new ArrayAdapter<String>(this, R.layout.dropdown_item, R.id.dropdownText, transferTypes);
            transferTypeView.setAdapter(adaptercartItem);
            // Commission
            if (commissionType.equals("") || commissionType.equals("1")) {
                commissionCard.setVisibility(View.GONE);
            } else {
                commissionCard.setVisibility(View.VISIBLE);
                // A commission flagged as a percent is shown as a percentage label. Otherwise the
                // raw value goes into commissionAmountText, which submitTransfer later reads back.
                if (StringUtils.intToBoolean(1, isPercent)) {
                    BigDecimal commissionPercentValue;
                    try {
                        commissionPercentValue = new BigDecimal(commissionValue);
                    } catch (Exception e) {
                        commissionPercentValue = BigDecimal.ZERO;
                    }
                    // stripTrailingZeros turns "2.500" into "(2.5%)", and a value that fails to
                    // parse shows "(0%)".
                    commissionPercentText.setText("(" + commissionPercentValue.stripTrailingZeros().toPlainString() + "%)");
                } else {
                    commissionAmountText.setText(commissionValue);
                }
                amountInput.addTextChangedListener(new FieldTextWatcher(this, 0));
            }
        }
        transferTypeView.setOnItemClickListener(new ItemClickHandler(this, 6));
        ViewUtils.setUp(submitButton);
    }


    /**
     * Checks run in order and stop at the first failure. An empty transfer type shows a toast, an
     * amount of zero or less sets an error on the amount field, and a debit above the balance
     * shows a short-balance toast. Unparseable text counts as 0, so a blank amount fails the
     * second check. With balance 500, a debit of 600 is refused, but a credit of 600 goes on to
     * the PIN screen.
     */
    public void onSubmitClick(View v) {
        Boolean isValidate = true;
        Double amount, balance;
        try {
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception ignored) {
            amount = 0.00;
        }
        try {
            balance = Double.parseDouble(balanceValue);
        } catch (Exception ignored) {
            balance = 0.00;
        }
        String
                transferTypeValue = transferTypeView.getText().toString().trim();
        if (transferTypeValue.equals("")) {
            isValidate = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_recharge_type));
        } else if (amount.compareTo(0.00) <= 0) {
            isValidate = false;
            amountInput.setError(getResources().getString(R.string.enter_valid_amount));
            amountInput.requestFocus();
        } else if (transferTypeValue.equals(getResources().getString(R.string.debit))) {
            // Double.compareTo gives 1 only when amount is strictly greater, so debiting exactly
            // the whole balance passes.
            if (amount.compareTo(balance) == 1) {
                isValidate = false;
                AppUtils.showToast(this, getResources().getString(R.string.short_balance));
            }
        }
        if (isValidate) {
            // The PIN is asked first; EnterPIN's result 9874 then submits.
            Intent intent = new Intent(this, EnterPIN.class);
            intent.putExtra("isWalletTransfer", true);
            startActivityForResult(intent, 9874);
        }
    }


    /**
     * A successful reply is passed back as the "Response" extra with RESULT_OK before the screen
     * closes. On error nothing happens here and the screen stays open.
     */
    @Override
    public final void onResponse(String result, boolean error) {
        if (!error) {
            Intent intent = new Intent(this, FundTransfer.class);
            intent.putExtra("Response", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Reads the form's current state rather than values saved at validation time. status is "1"
     * when the dropdown shows the credit label and "0" for anything else.
     */
    public final void submitTransfer() {
        HashMap params = new HashMap<>();
        DateUtils.putText(remarkInput, params, "remark"); // remark
        // is_advance is "1" when the advance box is ticked and "0" otherwise.
        params.put("is_advance", advanceCheckBox.isChecked() ? AppUtils.wrap("1") : AppUtils.wrap("0")); // is_advance
        if (transferTypeView.getText().toString().trim().equals(getResources().getString(R.string.credit))) {
            params.put("status", AppUtils.wrap("1")); // status
            if (commissionType.equals("") || commissionType.equals("1")) {
                DateUtils.putText(amountInput, params, "amount"); // amount
            } else {
                // Commission is added to the credited amount
                BigDecimal transferAmount;
                try {
                    transferAmount = new BigDecimal(amountInput.getText().toString().trim());
                } catch (Exception e) {
                    transferAmount = BigDecimal.ZERO;
                }
                BigDecimal commissionAmount;
                try {
                    commissionAmount = new BigDecimal(commissionAmountText.getText().toString().trim());
                } catch (Exception e) {
                    commissionAmount = BigDecimal.ZERO;
                }
                BigDecimal finalAmount = transferAmount.add(commissionAmount);
                params.put("amount", AppUtils.wrap(finalAmount.toPlainString())); // amount
            }
        } else {
            /*DebitCredit*/
            params.put("status", AppUtils.wrap("0")); // status
            // Debits always send the typed amount unchanged, because commission is added only on
            // the credit branch.
            DateUtils.putText(amountInput, params, "amount"); // amount
        }
        params.put("downline_id", AppUtils.wrap(downlineId)); // downline_id
        // downline_id comes from the launching intent and transferer_id from AppUtils.userProfile.
        params.put("transferer_id", AppUtils.wrap(AppUtils.userProfile.userId)); // transferer_id
        // Is DMT Wallet
        String url = isDmtWallet ? ApiUrls.dmtFundTransfer : ApiUrls.fundTransfer;
        // The URL depends only on isDmtWallet, and both endpoints receive the same parameters.
        ApiRequestTask task = new ApiRequestTask(this, this, url, params, this, true);
        task.start();
    }
}

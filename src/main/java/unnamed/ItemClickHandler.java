/*
 * Routes list and drop-down item clicks for many screens through one listener. The kind chosen at
 * construction picks a branch, and the target is cast to the screen type that branch expects. Each
 * branch reads the clicked item back from that screen's own adapter at the given position. It then
 * copies fields into text views, toggles views, sends a request, or starts a detail activity with
 * the item's fields as intent extras. A kind paired with the wrong target type fails with
 * ClassCastException only at click time.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.reports.FundRequestDetails;
import com.zalneren.reports.FundRequestSummary;
import com.zalneren.reports.MemberProfitReport;
import com.zalneren.reports.MyEarning;
import com.zalneren.reports.MyEarningDetails;
import com.zalneren.reports.WalletSummary;
import com.zalneren.reports.WalletSummaryDetails;
import com.zalneren.settings.AddBank;
import com.zalneren.settings.Dispute;
import com.zalneren.settings.FundTransfer;
import com.zalneren.settings.FundTransferRequest;
import com.zalneren.settings.MemberRegistration;

import java.util.HashMap;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Branch selector: 0 to 12 have their own cases, and any other value falls to the
     * wallet-summary branch.
     */
    public final int kind;

    /**
     * The screen or view that the branch acts on; its runtime type must match the type that the
     * branch for kind casts it to.
     */
    public final Object target;

    public ItemClickHandler(Object targetActivity, int kind) {
        this.kind = kind;
        this.target = targetActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
        // Copies of the view and row id, because the drop-down branch may replace them before
        // passing the click on.
        View selectedView = view;
        long id = rowId;
        switch (this.kind) {
            // Puts the chosen bank entry's id into the bank name field.
            case 0:
                ((AddBank) this.target).bankNameView.setText(((BankAccountEntry) ((AddBank) this.target).bankBankAccountView.getAdapter().getItem(position)).id);
                return;
            // Scrolls the dialog's list to the row and replays the click there only if that list
            // has its own click listener, using the adapter's id for that row, then closes the
            // dialog.
            case 1:
                SearchDialog dialog = (SearchDialog) this.target;
                dialog.listView.setSelection(position);
                if (dialog.listView.getOnItemClickListener() != null) {
                    dialog.listView.performItemClick(view, position, dialog.adapter.getItemId(position));
                }
                dialog.dismiss();
                return;
            case 2:
                ((Dispute) this.target).complaintTextView.setText(((ComplaintComment) ((Dispute) this.target).complaintTypeView.getAdapter().getItem(position)).text);
                return;
            // Copies the picked record's account number and IFSC code into the two form fields.
            case 3:
                final EKYC customerOnBoardingPayTwo = (EKYC) target;
                BankRecord customer = (BankRecord) customerOnBoardingPayTwo.bankAccountDropdown.getAdapter().getItem(position);

                customerOnBoardingPayTwo.aadhaarText.setText(customer.accountNumber);
                customerOnBoardingPayTwo.panText.setText(customer.ifscCode);

                return;

            // Opens the fund request detail screen, with each field of the chosen request stored
            // as an extra under a fixed key.
            case 4:
                Intent intent3 = new Intent((FundRequestSummary) this.target, FundRequestDetails.class);
                FundRequestItem fund = (FundRequestItem) ((FundRequestSummary) this.target).requestList.getAdapter().getItem(position);
                intent3.putExtra("TransactionNumber", fund.txnNo);
                intent3.putExtra("Amount", fund.amount);
                intent3.putExtra("FromBank", fund.fromBank);
                intent3.putExtra("ToBank", fund.toBank);
                intent3.putExtra("Status", fund.status);
                intent3.putExtra("RequestDate", fund.requestDate);
                intent3.putExtra("PaymentMode", fund.paymentMode);
                intent3.putExtra("ProcessDate", fund.processDate);
                intent3.putExtra("Remark", fund.narration);
                intent3.putExtra("PaymentDate", fund.paymentDate);
                ((FundRequestSummary) this.target).startActivity(intent3);
                return;
            // Opens the transfer form for the chosen member, adding the screen's credit, debit and
            // DMT-wallet flags alongside the member's fields; the result returns to FundTransfer
            // with request code 555.
            case 5:
                TransactionItem transfer = (TransactionItem) ((FundTransfer) this.target).listView.getAdapter().getItem(position);

                Intent intent7 = new Intent((FundTransfer) this.target, FundTransferRequest.class);
                intent7.putExtra("ID", transfer.customerId);
                intent7.putExtra("FirstName", transfer.firstName);
                intent7.putExtra("LastName", transfer.lastName);
                intent7.putExtra("Balance", transfer.walletBalance);
                intent7.putExtra("DisplayID", transfer.displayId);
                intent7.putExtra("is_credit", ((FundTransfer) this.target).isCredit);
                intent7.putExtra("is_debit", ((FundTransfer) this.target).isDebit);
                intent7.putExtra("is_dmt_wallet", ((FundTransfer) this.target).isDmtWallet);
                intent7.putExtra("BusinessName", transfer.businessName);
                intent7.putExtra("commission_type", transfer.commissionType);
                intent7.putExtra("commission", transfer.commission);
                intent7.putExtra("is_percent", transfer.isPercent);
                ((FundTransfer) this.target).startActivityForResult(intent7, 555);
                return;
            case 6:
                // The match is on the item's toString text against a string resource, so it
                // depends on how the adapter items render as text.
                boolean value = ((FundTransferRequest) this.target).transferTypeView.getAdapter().getItem(position).toString().equals(((FundTransferRequest) this.target).getResources().getString(2132017214));

                // The commission card shows only when commissionType is neither empty nor "1": for
                // "2" it is visible, and for "" or "1" it is hidden. Any other transfer type
                // unchecks the advance box before hiding it, so a hidden box never stays checked.
                if (value) {
                    ((FundTransferRequest) this.target).advanceCheckBox.setVisibility(View.VISIBLE);
                    if (!((FundTransferRequest) this.target).commissionType.equals("")) {
                        if (!((FundTransferRequest) this.target).commissionType.equals("1")) {
                            ((FundTransferRequest) this.target).commissionCard.setVisibility(View.VISIBLE);
                        } else {
                            ((FundTransferRequest) this.target).commissionCard.setVisibility(View.GONE);
                        }
                    } else {
                        ((FundTransferRequest) this.target).commissionCard.setVisibility(View.GONE);
                    }
                } else {
                    ((FundTransferRequest) this.target).advanceCheckBox.setChecked(false);
                    ((FundTransferRequest) this.target).advanceCheckBox.setVisibility(View.GONE);
                    ((FundTransferRequest) this.target).commissionCard.setVisibility(View.GONE);
                }
                return;
            // A negative position means the choice came from the popup's keyboard selection rather
            // than a row click; the item is then the popup list's selected item, or null when the
            // popup is closed.
            case 7:
                DropDownTextView textView = (DropDownTextView) this.target;
                DropDownPopup popup = textView.popup;
                CharSequence text = DropDownTextView.itemToText(textView, position < 0 ? !popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem() : textView.getAdapter().getItem(position));
                textView.setText(text, false);
                AdapterView.OnItemClickListener listener = textView.getOnItemClickListener();
                if (listener != null) {
                    // When the click carries no row view or no valid position, the popup's current
                    // selection supplies view, position and id; if the popup is closed they become
                    // null, -1 and Long.MIN_VALUE.
                    boolean noView = view == null;
                    if (noView || position < 0) {
                        if (!popup.popupWindow.isShowing()) {
                            selectedView = null;
                        } else {
                            selectedView = popup.listView.getSelectedView();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            position = -1;
                        } else {
                            position = popup.listView.getSelectedItemPosition();
                        }
                        if (!popup.popupWindow.isShowing()) {
                            id = Long.MIN_VALUE;
                        } else {
                            id = popup.listView.getSelectedItemId();
                        }
                    }
                    // The click is reported as coming from the popup's list view, not from the
                    // adapter view this handler received.
                    listener.onItemClick(popup.listView, selectedView, position, id);
                }
                // Dismissed whether or not a listener was set.
                popup.dismiss();
                return;
            // Opens the earning detail screen for a row of the member profit report; the extras
            // use the same keys as the MyEarning branch below.
            case 8:
                Intent intent6 = new Intent((MemberProfitReport) this.target, MyEarningDetails.class);
                TransactionItem historyDetail = (TransactionItem) ((MemberProfitReport) this.target).reportList.getAdapter().getItem(position);
                intent6.putExtra("MobileNumber", historyDetail.mobileNumber);
                intent6.putExtra("RechargeAmount", historyDetail.rechargeAmount);
                intent6.putExtra("OperatorID", historyDetail.operatorId);
                intent6.putExtra("TransactionID", historyDetail.transactionId);
                intent6.putExtra("Commission", historyDetail.commission);
                intent6.putExtra("OperatorName", historyDetail.operatorName);
                intent6.putExtra("ServiceType", historyDetail.serviceType);
                intent6.putExtra("TransactionDate", historyDetail.transactionDate);
                intent6.putExtra("CustomerName", historyDetail.customerName);
                intent6.putExtra("OperatorImage", historyDetail.operatorImage);
                ((MemberProfitReport) this.target).startActivity(intent6);
                return;
            // Acts only when commissionType is "1"; any other value leaves the form untouched.
            case 9:
                MemberRegistration register = (MemberRegistration) target;
                if (register.commissionType.equals("1")) {
                    // An empty customer type shows a toast instead of sending a request.
                    if (register.customerTypeInput.getText().toString().trim().equals("")) {
                        // Show toast
                        AppUtils.showToast(register, register.getResources().getString(2132017934));
                    } else {
                        // Marks the package request as the current request type before the request
                        // is started.
                        register.requestType = register.packageRequest;
                        HashMap<String, String> params = new HashMap<>();
                        // The displayed type is matched against six string resources and turned
                        // into the codes 7 down to 2. Text that matches none becomes an empty
                        // string, which is still encrypted and sent as "type".
                        String fundType = register.customerTypeInput.getText().toString().trim();
                        if (fundType.equals(register.getResources().getString(2132017409))) {
                            fundType = String.valueOf(7);
                        } else if (fundType.equals(register.getResources().getString(2132018046))) {
                            fundType = String.valueOf(6);
                        } else if (fundType.equals(register.getResources().getString(2132017438))) {
                            fundType = String.valueOf(5);
                        } else if (fundType.equals(register.getResources().getString(2132017654))) {
                            fundType = String.valueOf(4);
                        } else if (fundType.equals(register.getResources().getString(2132018123))) {
                            fundType = String.valueOf(3);
                        } else if (fundType.equals(register.getResources().getString(2132018113))) {
                            fundType = String.valueOf(2);
                        } else {
                            fundType = "";
                        }
                        params.put("type", AppUtils.encryptAes(fundType));
                        new ApiRequestTask(register, register, ApiUrls.memberRegistration, params, register, Boolean.TRUE).execute();
                    }
                    // The package id and the calendar field are reset whether or not the request
                    // was sent.
                    register.packageId.setText("0");
                    register.calendarField.setText("");
                }
                return;
            // Same extras as the profit report branch, taken from the MyEarning list instead.
            case 10:
                Intent intent5 = new Intent((MyEarning) this.target, MyEarningDetails.class);
                TransactionItem transferDetail = (TransactionItem) ((MyEarning) this.target).reportList.getAdapter().getItem(position);
                intent5.putExtra("MobileNumber", transferDetail.mobileNumber);
                intent5.putExtra("RechargeAmount", transferDetail.rechargeAmount);
                intent5.putExtra("OperatorID", transferDetail.operatorId);
                intent5.putExtra("TransactionID", transferDetail.transactionId);
                intent5.putExtra("Commission", transferDetail.commission);
                intent5.putExtra("OperatorName", transferDetail.operatorName);
                intent5.putExtra("ServiceType", transferDetail.serviceType);
                intent5.putExtra("TransactionDate", transferDetail.transactionDate);
                intent5.putExtra("CustomerName", transferDetail.customerName);
                intent5.putExtra("OperatorImage", transferDetail.operatorImage);
                ((MyEarning) this.target).startActivity(intent5);
                return;
            // Fills the IFSC field from the chosen AEPS bank.
            case 11:
                BankListItem aepsBank = (BankListItem) ((Pay2NewAEPSAddBeneficiary) this.target).bankNameInput.getAdapter().getItem(position);

                ((Pay2NewAEPSAddBeneficiary) this.target).ifscInput.setText(aepsBank.ifsc);
                return;
            // Fills both the IFSC field and the bank id field from the chosen DMT bank.
            case 12:
                BankItem dmtBank = (BankItem) ((Pay2NewDMTAddBeneficiary) this.target).bankNameInput.getAdapter().getItem(position);

                ((Pay2NewDMTAddBeneficiary) this.target).ifscInput.setText(dmtBank.ifsc);
                ((Pay2NewDMTAddBeneficiary) this.target).bankIdView.setText(dmtBank.bankId);
                return;
            // Any kind outside 0 to 12 lands here. The whole WalletEntry is passed under "Wallet",
            // so this putExtra call compiles only if WalletEntry is Serializable or Parcelable.
            default:
                Intent intent = new Intent((WalletSummary) this.target, WalletSummaryDetails.class);
                WalletEntry summary = (WalletEntry) ((WalletSummary) this.target).transactionList.getAdapter().getItem(position);
                intent.putExtra("Wallet",summary);
                ((WalletSummary) this.target).startActivity(intent);
        }
    }
}

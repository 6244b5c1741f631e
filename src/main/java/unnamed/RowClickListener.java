/*
 * One click listener shared by many list rows, dialog buttons and a toolbar, where caseId picks
 * the branch of onClick that runs. target is the object that owns the clicked element and payload
 * is the clicked item or a dialog; each branch casts both to the types it expects, so the three
 * constructor arguments must agree or the click throws a ClassCastException. Most branches then do
 * one of a few things: start the next screen with the item as an intent extra, hand the item back
 * to the calling screen through setResult(-1) and finish, place a phone call after a CALL_PHONE
 * permission check, or dismiss a dialog and close its screen. The toolbar constructor fixes caseId
 * to 29 and builds its own menu item as payload, which the default branch forwards to the
 * toolbar's window callback.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalneren.OffersActivity;
import com.zalneren.R;
import com.zalneren.add_money.AddMoneyMenu1;
import com.zalneren.add_money.AddMoneyPaymentOption1;
import com.zalneren.add_money.FundRequest;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistoryDetails;
import com.zalneren.banking.aeps.pay2new.Pay2NewSelectBank;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.MobileToDTHID;
import com.zalneren.home.SelectBillingUnit;
import com.zalneren.home.SelectCircle;
import com.zalneren.home.SelectDTHBoxPackage;
import com.zalneren.home.SelectOTTPlan;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectSetTopBox;
import com.zalneren.home.SelectState;
import com.zalneren.home.Service;
import com.zalneren.payment_gateway.tez_gateway.TezGatewayPayment;
import com.zalneren.payment_gateway.upi_gateway.UpiPayment;
import com.zalneren.reports.MemberProfitReport;
import com.zalneren.reports.MemberReport;
import com.zalneren.reports.MemberTransactionHistory;
import com.zalneren.reports.MemberTransactionHistoryDetails;
import com.zalneren.reports.QRCollectionReportDetails;
import com.zalneren.reports.WalletTopup;
import com.zalneren.settings.AddBank;
import com.zalneren.settings.CustomerBanks;
import com.zalneren.settings.DTHCustomerCare;
import com.zalneren.settings.Dispute;
import com.zalneren.settings.DisputeSummary;
import com.zalneren.settings.DownlinePackages;
import com.zalneren.settings.MyCommission;
import com.zalneren.settings.SetPackages;
import com.zalneren.settings.ViewPackageServices;
import com.zalneren.ui.HomeFragment;

import java.util.HashMap;

public final class RowClickListener implements View.OnClickListener {
    /**
     * Values 0 through 28 have their own branch; any other value, including the 29 set by the
     * toolbar constructor, falls to the default branch, which needs a ToolbarHolder target and a
     * ToolbarMenuItem payload.
     */
    public final int caseId;
    /**
     * Owner of the clicked element; its real type depends on caseId, such as a list adapter, an
     * activity, an in-app message display, an image loader, a report holder or a toolbar holder.
     */
    public final Object target;
    /**
     * The clicked item for list rows, or the AlertDialog that the dialog-button branches dismiss.
     */
    public final Object payload;

    /**
     * Nothing here checks that target and payload fit caseId; a mismatched pair only fails when
     * the view is clicked.
     */
    public RowClickListener(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        Object payload = this.payload;
        Object target = this.target;
        switch (caseId) {
            case 0:
                RecordListAdapter addMoneyAdapter = (RecordListAdapter) target;
                AddMoneyMenu1 menuContext = (AddMoneyMenu1) addMoneyAdapter.context;
                AddMoneyMenu1 menuHost = (AddMoneyMenu1) addMoneyAdapter.host;
                MenuEntry menuEntry = (MenuEntry) payload;
                // The entry's code is tested with StringUtils.matches under selector 24; a match
                // opens the fund request screen, anything else passes the whole entry to the
                // payment option screen as ServiceStatus.
                if (StringUtils.matches(24, menuEntry.code)) {
                    menuHost.startActivity(new Intent(menuContext, FundRequest.class));
                    // The menu screen finishes in both paths, so going back from the next screen
                    // does not return to it.
                    menuHost.finish();
                    return;
                } else {
                    Intent paymentOptionIntent = new Intent(menuContext, AddMoneyPaymentOption1.class);
                    paymentOptionIntent.putExtra("ServiceStatus", menuEntry);
                    menuHost.startActivity(paymentOptionIntent);
                    menuHost.finish();
                    return;
                }
            case 1:
                RecordListAdapter paymentOptionAdapter = (RecordListAdapter) target;
                // The operator row is a map of strings; each value is cast to String, and a
                // missing key only yields a null extra.
                HashMap operator = (HashMap) payload;
                String operatorId = (String) operator.get("operator_id");
                String operatorName = (String) operator.get("operator_name");
                String operatorRemark = (String) operator.get("operator_remark");
                String minAmount = (String) operator.get("min_amount");
                String maxAmount = (String) operator.get("max_amount");
                AddMoneyPaymentOption1 optionHost = (AddMoneyPaymentOption1) paymentOptionAdapter.host;
                AddMoneyPaymentOption1 optionContext = (AddMoneyPaymentOption1) paymentOptionAdapter.context;
                // Selector 195 routes to UPI payment and 196 to the Tez gateway, each getting the
                // min and max amounts as string extras; an operator matching neither leaves the
                // click without effect.
                if (StringUtils.matches(195, operatorId)) {
                    Intent upiIntent = new Intent(optionContext, UpiPayment.class);
                    upiIntent.putExtra("min_amount", minAmount);
                    upiIntent.putExtra("max_amount", maxAmount);
                    optionHost.startActivity(upiIntent);
                    return;
                }
                if (StringUtils.matches(196, operatorId)) {
                    Intent tezIntent = new Intent(optionContext, TezGatewayPayment.class);
                    tezIntent.putExtra("min_amount", minAmount);
                    tezIntent.putExtra("max_amount", maxAmount);
                    optionHost.startActivity(tezIntent);
                    return;
                }
                return;
            case 2:
                RecordListAdapter bankAdapter = (RecordListAdapter) target;
                // The bank list's host is cast to CustomerBanks, so this branch only works on that
                // screen.
                BaseActivity launcher = (CustomerBanks) bankAdapter.host;
                Intent addBankIntent = new Intent(launcher, AddBank.class);
                addBankIntent.putExtra("Bank", (BankRecord) payload);
                addBankIntent.putExtra("isEdit", true);
                // The bank is reopened in AddBank with isEdit true, and request code 1111 lets
                // CustomerBanks pick out this result in its activity-result handling.
                launcher.startActivityForResult(addBankIntent, 1111);
                return;
            case 3:
                MultiTypeListAdapter careAdapter = (MultiTypeListAdapter) target;
                // The tapped number is trimmed and kept in the adapter's source field, which is
                // read back below when the call is placed.
                careAdapter.source = ((TextView) payload).getText().toString().trim();
                DTHCustomerCare dthCustomerCare = (DTHCustomerCare) careAdapter.owner;
                // A result other than 0 (PERMISSION_GRANTED) means the app can't call yet; both
                // rationale outcomes request CALL_PHONE with code 6479 and return, so no call is
                // made on this click.
                if (ContextUtils.checkSelfPermission(dthCustomerCare, "android.permission.CALL_PHONE") != 0) {
                    if (PermissionRequester.shouldShowRationale(dthCustomerCare, "android.permission.CALL_PHONE")) {
                        PermissionRequester.requestPermissions(dthCustomerCare, new String[]{"android.permission.CALL_PHONE"}, 6479);
                        return;
                    } else {
                        PermissionRequester.requestPermissions(dthCustomerCare, new String[]{"android.permission.CALL_PHONE"}, 6479);
                        return;
                    }
                }
                String careNumber = (String) careAdapter.source;
                // ACTION_CALL dials the number directly instead of opening the dialer.
                Intent callIntent = new Intent("android.intent.action.CALL");
                callIntent.setData(Uri.parse("tel:" + careNumber));
                dthCustomerCare.startActivity(callIntent);
                return;
            case 4:
                ((AlertDialog) payload).dismiss();
                Dispute dispute = (Dispute) target;
                // Dispute reports success to its caller with an intent naming DisputeSummary.
                dispute.setResult(-1, new Intent(dispute, DisputeSummary.class));
                dispute.finish();
                return;
            case 5:
                RecordListAdapter packageAdapter = (RecordListAdapter) target;
                DownlinePackages downlinePackages = (DownlinePackages) packageAdapter.host;
                Intent packageIntent = new Intent(downlinePackages, ViewPackageServices.class);
                // The clicked package goes to the services screen under the Package key.
                packageIntent.putExtra("Package", (PackageItem) payload);
                downlinePackages.startActivity(packageIntent);
                return;
            case 6:
                FiamDisplay fiamDisplay = (FiamDisplay) target;
                // Any registered listener hears the CLICK event before the message is dismissed.
                if (fiamDisplay.listener != null) {
                    ((FiamEventHandler) fiamDisplay.listener).onEvent(FiamEvent.CLICK);
                }
                Activity activity = (Activity) payload;
                CoroutineUtils.log("Dismissing fiam");
                fiamDisplay.dismissFor(activity);
                // Both references are cleared after dismissal, so the display holds neither the
                // activity nor the listener afterwards.
                fiamDisplay.activity = null;
                fiamDisplay.listener = null;
                return;
            case 7:
                OperatorImageLoader operatorImageLoader = (OperatorImageLoader) target;
                try {
                    // Parsing the loader's url, launching the view intent through the home
                    // fragment and dismissing the dialog share one try block; an exception in any
                    // step is printed and swallowed, and a failure before the dismiss leaves the
                    // dialog open.
                    Uri uri = Uri.parse((String) operatorImageLoader.url);
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    ((HomeFragment) operatorImageLoader.fragment).launch(viewIntent);
                    ((AlertDialog) payload).dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                MemberListAdapter memberDetailHolder = (MemberListAdapter) target;
                // Same permission and call flow as the customer-care branch, with the trimmed
                // number kept in the holder's phone field.
                memberDetailHolder.phone = ((TextView) payload).getText().toString().trim();
                MemberReport memberReport = memberDetailHolder.report;
                // Permission is checked against the holder's context, while the request and the
                // call go through the member report screen.
                if (ContextUtils.checkSelfPermission(memberDetailHolder.context, "android.permission.CALL_PHONE") != 0) {
                    if (PermissionRequester.shouldShowRationale(memberReport, "android.permission.CALL_PHONE")) {
                        PermissionRequester.requestPermissions(memberReport, new String[]{"android.permission.CALL_PHONE"}, 6479);
                        return;
                    } else {
                        PermissionRequester.requestPermissions(memberReport, new String[]{"android.permission.CALL_PHONE"}, 6479);
                        return;
                    }
                }
                String memberPhone = memberDetailHolder.phone;
                Intent memberCallIntent = new Intent("android.intent.action.CALL");
                // The country prefix +91 is added to the stored number, so the field must hold the
                // number without it.
                memberCallIntent.setData(Uri.parse("tel:+91" + memberPhone));
                memberReport.startActivity(memberCallIntent);
                return;
            case 9:
                HistoryItem historyItem = (HistoryItem) payload;
                MultiTypeListAdapter historyAdapter = (MultiTypeListAdapter) target;
                Context historyContext = historyAdapter.context;
                MemberTransactionHistory memberTransactionHistory = (MemberTransactionHistory) historyAdapter.source;
                // The report flags are tested in a fixed order and the first true one wins; for
                // example a history with both isProfitReport and isWalletTopupReport set opens
                // MemberProfitReport.
                if (memberTransactionHistory.isProfitReport) {
                    Intent profitIntent = new Intent(historyContext, MemberProfitReport.class);
                    profitIntent.putExtra("Details", historyItem);
                    memberTransactionHistory.startActivity(profitIntent);
                    return;
                }
                if (memberTransactionHistory.isWalletTopupReport) {
                    Intent walletTopupIntent = new Intent(historyContext, WalletTopup.class);
                    walletTopupIntent.putExtra("Details", historyItem);
                    memberTransactionHistory.startActivity(walletTopupIntent);
                    return;
                }
                // In the downline report a row tap does nothing.
                if (memberTransactionHistory.isMyDownlineReport) {
                    return;
                }
                if (memberTransactionHistory.isSetPackages) {
                    Intent setPackagesIntent = new Intent(historyContext, SetPackages.class);
                    setPackagesIntent.putExtra("Member", historyItem);
                    memberTransactionHistory.startActivity(setPackagesIntent);
                    return;
                }
                if (memberTransactionHistory.isAePsMemberTranReport) {
                    Intent aepsReportIntent = new Intent(historyContext, MemberAepsReport.class);
                    aepsReportIntent.putExtra("Details", historyItem);
                    memberTransactionHistory.startActivity(aepsReportIntent);
                    return;
                } else if (memberTransactionHistory.isAEPSProfitReport) {
                    Intent collectionReportIntent = new Intent(historyContext, MemberProfitReport.class);
                    collectionReportIntent.putExtra("Details", historyItem);
                    collectionReportIntent.putExtra("isCollectionReport", true);
                    memberTransactionHistory.startActivity(collectionReportIntent);
                    return;
                } else {
                    // With no flag set, the row opens the generic transaction details screen.
                    Intent detailsIntent = new Intent(historyContext, MemberTransactionHistoryDetails.class);
                    detailsIntent.putExtra("Details", historyItem);
                    memberTransactionHistory.startActivity(detailsIntent);
                    return;
                }
            case 10:
                ((AlertDialog) payload).dismiss();
                ((MobilePrepaid) target).finish();
                return;
            case 11:
                ((AlertDialog) payload).dismiss();
                ((MobileToDTHID) target).finish();
                return;
            case 12:
                HashMap commissionParams = new HashMap();
                // The commission row's detailsId is encrypted with AppUtils.encryptAes before
                // being sent as details_id.
                commissionParams.put("details_id", AppUtils.encryptAes(((CommissionItem) payload).detailsId));
                MultiTypeListAdapter commissionAdapter = (MultiTypeListAdapter) target;
                MyCommission myCommission = (MyCommission) commissionAdapter.source;
                // The request to COMMISSION_API runs through ApiRequestTask with MyCommission as
                // its first two arguments and the adapter as a later one; handling of the reply is
                // left to that task.
                new ApiRequestTask(myCommission, myCommission, ApiUrls.COMMISSION_API, commissionParams, commissionAdapter, true).start();
                return;
            case 13:
                RecordListAdapter offersAdapter = (RecordListAdapter) target;
                OffersActivity offersHost = (OffersActivity) offersAdapter.host;
                OffersActivity offersContext = (OffersActivity) offersAdapter.context;
                OfferItem offerItem = (OfferItem) payload;
                String offerCategory = offerItem.category;
                String offerType = offerItem.type;
                // Offer type "1" opens the add-money menu; type must be non-null here because
                // equals is called on it.
                if (offerType.equals("1")) {
                    offersHost.startActivity(new Intent(offersContext, AddMoneyMenu1.class));
                    return;
                }
                // Other types go on only when StringUtils.matches accepts them under selector 2.
                if (!StringUtils.matches(2, offerType)) {
                    return;
                }
                // Only categories "1" and "2" lead on to a screen; any other category ends the
                // click.
                if (!offerCategory.equals("1") && !offerCategory.equals("2")) {
                    offerCategory.equals("3");
                    return;
                }
                // A MenuEntry is built from the offer's name, value and category so the next
                // screen gets the same ServiceStatus extra it would get from the main menu.
                MenuEntry offerMenuEntry = new MenuEntry(offerItem.name, true, offerItem.value, "", offerItem.category, Boolean.FALSE);
                String offerValue = offerItem.value;
                // Offer value "1" opens the prepaid screen directly; any other value goes through
                // operator selection first.
                if (offerValue.equals("1")) {
                    Intent prepaidIntent = new Intent(offersContext, MobilePrepaid.class);
                    prepaidIntent.putExtra("ServiceStatus", offerMenuEntry);
                    offersHost.startActivity(prepaidIntent);
                    return;
                } else {
                    Intent operatorIntent = new Intent(offersContext, SelectOperator.class);
                    operatorIntent.putExtra("ServiceStatus", offerMenuEntry);
                    offersHost.startActivity(operatorIntent);
                    return;
                }
            case 14:
                RecordListAdapter aepsHistoryAdapter = (RecordListAdapter) target;
                Pay2NewAEPSTransactionHistory aepsHistory = (Pay2NewAEPSTransactionHistory) aepsHistoryAdapter.context;
                Intent aepsDetailsIntent = new Intent(aepsHistory, Pay2NewAEPSTransactionHistoryDetails.class);
                // The transaction is passed as a String and the details screen is started from the
                // adapter's host.
                aepsDetailsIntent.putExtra("Transaction", (String) payload);
                ((Pay2NewAEPSTransactionHistory) aepsHistoryAdapter.host).startActivity(aepsDetailsIntent);
                return;
            case 15:
                ((AlertDialog) payload).dismiss();
                ((Pay2NewDMT) target).confirmLayout.setVisibility(0);
                return;
            case 16:
                Pay2NewDMTBeneficiaries beneficiaries = (Pay2NewDMTBeneficiaries) ((MultiTypeListAdapter) target).owner;
                Intent dmtIntent = new Intent(beneficiaries, Pay2NewDMT.class);
                dmtIntent.putExtra("Beneficiary", (BeneficiaryItem) payload);
                // Besides the beneficiary, the mobile number is added by
                // DateUtils.addFormattedExtra from the screen's mobile view, and the reference key
                // is copied trimmed from its text view.
                DateUtils.addFormattedExtra(beneficiaries.mobileView, dmtIntent, "MobileNumber");
                dmtIntent.putExtra("referenceKey", beneficiaries.referenceKeyView.getText().toString().trim());
                beneficiaries.startActivity(dmtIntent);
                return;
            case 17:
                Pay2NewDMTBeneficiaries beneficiariesScreen = (Pay2NewDMTBeneficiaries) ((MultiTypeListAdapter) target).owner;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Object) beneficiariesScreen);
                alertDialogBuilder.setTitle(beneficiariesScreen.getResources().getString(R.string.delete_account));
                alertDialogBuilder.setMessage(beneficiariesScreen.getResources().getString(R.string.delete_account_confirmation_message));
                // The Yes button wraps this listener in a DispatchHolder with selector 26, and No
                // uses NegativeDialogListener with selector 10.
                alertDialogBuilder.setPositiveButton(beneficiariesScreen.getResources().getString(R.string.yes), R.drawable.ic_check_white_24dp, new DispatchHolder(this, 26));
                alertDialogBuilder.setNegativeButton(beneficiariesScreen.getResources().getString(R.string.no), R.drawable.ic_close_white_24dp, new NegativeDialogListener(10));
                ClickContext dialog = alertDialogBuilder.create();
                ((LottieAnimationView) dialog.animationView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                dialog.show();
                return;
            case 18:
                RecordListAdapter dmtHistoryAdapter = (RecordListAdapter) target;
                Pay2NewDMTTransactionHistory dmtHistory = (Pay2NewDMTTransactionHistory) dmtHistoryAdapter.context;
                Intent dmtDetailsIntent = new Intent(dmtHistory, Pay2NewDMTTransactionHistoryDetails.class);
                // Same flow as the AEPS history branch: the transaction string goes to the details
                // screen under Transaction.
                dmtDetailsIntent.putExtra("Transaction", (String) payload);
                ((Pay2NewDMTTransactionHistory) dmtHistoryAdapter.host).startActivity(dmtDetailsIntent);
                return;
            case 19:
                RecordListAdapter selectBankAdapter = (RecordListAdapter) target;
                Pay2NewSelectBank selectBank = (Pay2NewSelectBank) selectBankAdapter.host;
                Intent bankResultIntent = new Intent(selectBank, Pay2NewAEPSActivity.class);
                bankResultIntent.putExtra("Bank", (BankItem) payload);
                // setResult only hands the intent's extras back to the caller, so the class named
                // in the intent doesn't open a screen here.
                selectBank.setResult(-1, bankResultIntent);
                selectBank.finish();
                return;
            case 20:
                Context qrContext = ((QrReportHolder) target).context;
                Intent qrIntent = new Intent(qrContext, QRCollectionReportDetails.class);
                // The details screen is started from the holder's own context instead of a host
                // activity.
                qrIntent.putExtra("QRCollection", (QrCollectionItem) payload);
                qrContext.startActivity(qrIntent);
                return;
            case 21:
                RecordListAdapter billingUnitAdapter = (RecordListAdapter) target;
                SelectBillingUnit selectBillingUnit = (SelectBillingUnit) billingUnitAdapter.context;
                Intent unitIntent = new Intent(selectBillingUnit, Service.class);
                // Only the billing unit's code is returned, under UnitID.
                unitIntent.putExtra("UnitID", ((BillingUnitItem) payload).code);
                Activity billingUnitHost = (SelectBillingUnit) billingUnitAdapter.host;
                billingUnitHost.setResult(-1, unitIntent);
                billingUnitHost.finish();
                return;
            case 22:
                RecordListAdapter circleAdapter = (RecordListAdapter) target;
                SelectCircle selectCircle = (SelectCircle) circleAdapter.context;
                Intent circleIntent = new Intent(selectCircle, Service.class);
                CircleItem circleItem = (CircleItem) payload;
                // The circle's id and name are returned to the caller as CircleID and CircleName.
                circleIntent.putExtra("CircleID", circleItem.id);
                circleIntent.putExtra("CircleName", circleItem.name);
                Activity circleHost = (SelectCircle) circleAdapter.host;
                circleHost.setResult(-1, circleIntent);
                circleHost.finish();
                return;
            case 23:
                RecordListAdapter dthPackageAdapter = (RecordListAdapter) target;
                SelectDTHBoxPackage selectDthBoxPackage = (SelectDTHBoxPackage) dthPackageAdapter.context;
                Intent dthPackageIntent = new Intent(selectDthBoxPackage, Service.class);
                DthBoxPackageItem dthBoxPackageItem = (DthBoxPackageItem) payload;
                // Name, amount, key and description of the package are returned as four separate
                // extras.
                dthPackageIntent.putExtra("Name", dthBoxPackageItem.name);
                dthPackageIntent.putExtra("Amount", dthBoxPackageItem.amount);
                dthPackageIntent.putExtra("Key", dthBoxPackageItem.key);
                dthPackageIntent.putExtra("Description", dthBoxPackageItem.description);
                Activity dthPackageHost = (SelectDTHBoxPackage) dthPackageAdapter.host;
                dthPackageHost.setResult(-1, dthPackageIntent);
                dthPackageHost.finish();
                return;
            case 24:
                RecordListAdapter ottPlanAdapter = (RecordListAdapter) target;
                SelectOTTPlan selectOttPlan = (SelectOTTPlan) ottPlanAdapter.context;
                Intent ottPlanIntent = new Intent(selectOttPlan, Service.class);
                // The whole plan object is returned under the Plan key.
                ottPlanIntent.putExtra("Plan", (OttPlan) payload);
                Activity ottPlanHost = (SelectOTTPlan) ottPlanAdapter.host;
                ottPlanHost.setResult(-1, ottPlanIntent);
                ottPlanHost.finish();
                return;
            case 25:
                BitmapEntry bitmapEntry = (BitmapEntry) payload;
                SelectOperator selectOperator = (SelectOperator) ((RecordListAdapter) target).host;
                Intent operatorResultIntent;
                // The intent targets SelectState only when the operator list was opened from the
                // state view to change an operator; otherwise it targets the service screen.
                if (selectOperator.isStateView && selectOperator.changeOperator) {
                    operatorResultIntent = new Intent(selectOperator, SelectState.class);
                } else {
                    operatorResultIntent = new Intent(selectOperator, Service.class);
                }
                operatorResultIntent.putExtra("OperatorID", bitmapEntry.id);
                operatorResultIntent.putExtra("OperatorName", bitmapEntry.name);
                operatorResultIntent.putExtra("ServiceStatus", selectOperator.serviceStatus);
                // When changing an operator or when no serviceStatus was given, the choice goes
                // back to the caller and this screen closes; for example changeOperator false with
                // a non-null serviceStatus instead opens the service screen forward and leaves the
                // operator list on the stack.
                if (selectOperator.changeOperator || selectOperator.serviceStatus == null) {
                    selectOperator.setResult(-1, operatorResultIntent);
                    selectOperator.finish();
                    return;
                }
                selectOperator.startActivity(operatorResultIntent);
                return;
            case 26:
                RecordListAdapter setTopBoxAdapter = (RecordListAdapter) target;
                SelectSetTopBox selectSetTopBox = (SelectSetTopBox) setTopBoxAdapter.context;
                Intent setTopBoxIntent = new Intent(selectSetTopBox, Service.class);
                SetTopBoxItem setTopBoxItem = (SetTopBoxItem) payload;
                // Name and box id are returned to the caller.
                setTopBoxIntent.putExtra("Name", setTopBoxItem.name);
                setTopBoxIntent.putExtra("BoxID", setTopBoxItem.boxId);
                Activity setTopBoxHost = (SelectSetTopBox) setTopBoxAdapter.host;
                setTopBoxHost.setResult(-1, setTopBoxIntent);
                setTopBoxHost.finish();
                return;
            case 27:
                RecordListAdapter stateAdapter = (RecordListAdapter) target;
                SelectState selectStateContext = (SelectState) stateAdapter.context;
                Intent stateIntent = new Intent(selectStateContext, SelectOperator.class);
                SelectState selectState = (SelectState) stateAdapter.host;
                // The operator screen gets the current serviceStatus, the chosen state's id,
                // isStateView true and the changeOperator flag.
                stateIntent.putExtra("ServiceStatus", selectState.serviceStatus);
                stateIntent.putExtra("StateID", ((StateItem) payload).id);
                stateIntent.putExtra("isStateView", true);
                stateIntent.putExtra("changeOperator", selectState.changeOperator);
                // Only in change-operator mode is a result expected back, under request code 8888;
                // otherwise the operator screen is just opened.
                if (selectState.changeOperator) {
                    selectState.startActivityForResult(stateIntent, 8888);
                    return;
                } else {
                    selectState.startActivity(stateIntent);
                    return;
                }
            case 28:
                ((AlertDialog) payload).dismiss();
                ((Service) target).finish();
                return;
            default:
                ToolbarHolder toolbarHolder = (ToolbarHolder) target;
                Window.Callback callback = toolbarHolder.callback;
                // The selection is forwarded only while the holder has a callback and
                // callbackEnabled is set, with feature id 0.
                if (callback != null && toolbarHolder.callbackEnabled) {
                    callback.onMenuItemSelected(0, (ToolbarMenuItem) payload);
                }
                return;
        }
    }

    /**
     * Builds the listener used for the toolbar's own click: caseId 29 reaches the default branch
     * of onClick, and the payload is a menu item made from the toolbar's view context and title.
     */
    public RowClickListener(ToolbarHolder toolbarHolder) {
        this.caseId = 29;
        this.target = toolbarHolder;
        Context context = toolbarHolder.view.getContext();
        // The title is read once here, so the menu item carries the title the toolbar had when
        // this listener was built.
        CharSequence title = toolbarHolder.title;
        // The item's fields are set directly: shortcut flags and modifiers 4096, no icon or tint,
        // not checkable or checked, order 16.
        ToolbarMenuItem toolbarMenuItem = new ToolbarMenuItem();
        toolbarMenuItem.shortcutFlags = 4096;
        toolbarMenuItem.shortcutModifiers = 4096;
        toolbarMenuItem.iconResource = null;
        toolbarMenuItem.iconTint = null;
        toolbarMenuItem.checkable = false;
        toolbarMenuItem.checked = false;
        toolbarMenuItem.order = 16;
        toolbarMenuItem.context = context;
        toolbarMenuItem.title = title;
        this.payload = toolbarMenuItem;
    }
}

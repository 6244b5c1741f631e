/*
 * Handles a tap on a service tile by dispatching on the runtime type of host, not on kind.
 * HomeFragment goes to its static service handler, MoneyTransferAEPS to onBankingTile, and every
 * other host to onPromo. kind then only chooses the branch inside onBankingTile (AEPS or DMT card)
 * and inside onPromo (open the picker or clear the promo).
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.R;
import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.banking.aeps.SettlementTransfer;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.zalneren.home.SelectPromocode;
import com.zalneren.home.ServiceConfirm;
import com.zalneren.ui.HomeFragment;

/**
 * Service tile clicks. (HomeFragment, MenuEntry, 0..2): a home grid tile opens its service
 * (HomeFragment.onServiceClicked, which checks KYC first). (MoneyTransferAEPS, ServiceTile, 0|1):
 * a banking tile, known by its label: add money opens the AEPS services, cash in and send money
 * DMT, balance the AEPS (or DMT) wallet ledger, mini statement the AEPS (or DMT) transaction
 * history, settlement the AEPS-to-main-wallet settlement (SettlementType 1).
 * (ServiceConfirm, 0|1): 0 opens the promo code picker (1234), 1 removes the applied promo.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final Object host;
    public final Object item;
    public final int kind;

    public ServiceClickListener(Object host, Object item, int kind) {
        this.host = host;
        this.item = item;
        this.kind = kind;
    }

    /**
     * Leaves item null, which onPromo never reads.
     */
    public ServiceClickListener(ServiceConfirm host, int kind) {
        this(host, null, kind);
    }

    @Override
    public void onClick(View view) {
        if (host instanceof HomeFragment) {
            HomeFragment.onServiceClicked((HomeFragment) host, (MenuEntry) item);
        } else if (host instanceof MoneyTransferAEPS) {
            onBankingTile((MoneyTransferAEPS) host, (ServiceTile) item);
        } else {
            // Any host that is neither HomeFragment nor MoneyTransferAEPS is cast to
            // ServiceConfirm, so a host of another type throws ClassCastException here.
            onPromo((ServiceConfirm) host);
        }
    }

    public final void onBankingTile(MoneyTransferAEPS activity, ServiceTile tile) {
        // The title is compared with localized strings, so it must equal the resource text
        // exactly. The first match wins, and an unmatched title does nothing.
        String title = tile.title;
        // kind 1 marks the DMT card. It affects only the balance and mini statement tiles;
        // settlement and the KYC tiles ignore it.
        boolean dmtCard = kind == 1;
        if (title.equals(activity.getString(R.string.add_money))) {
            activity.checkKycForAeps();
        } else if (title.equals(activity.getString(R.string.send_money))) {
            activity.checkKycForDmt();
        } else if (title.equals(activity.getString(R.string.btn_cash_in))) {
            activity.checkKycForDmt();
        } else if (title.equals(activity.getString(R.string.aeps_balance))) {
            Intent intent = new Intent(activity, Pay2NewAEPSWalletSummary.class);
            if (dmtCard) {
                intent.putExtra("isDMT", true);
            }
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.mini_statement))) {
            activity.startActivity(new Intent(activity, dmtCard ? Pay2NewDMTTransactionHistory.class : Pay2NewAEPSTransactionHistory.class));
        } else if (title.equals(activity.getString(R.string.AEPS_Settlement))) {
            Intent intent = new Intent(activity, SettlementTransfer.class);
            intent.putExtra("SettlementType", 1);
            activity.startActivity(intent);
        }
    }

    public final void onPromo(ServiceConfirm confirm) {
        if (kind == 0) {
            Intent intent = new Intent(confirm, SelectPromocode.class);
            intent.putExtra("recharge_amount", confirm.amountInput.getText().toString().trim());
            intent.putExtra("operator_id", confirm.operatorId);
            // A missing menuEntry sends an empty service_id instead of throwing.
            intent.putExtra("service_id", confirm.menuEntry == null ? "" : confirm.menuEntry.serviceId);
            // Request code 1234 lets ServiceConfirm recognise the picker's result when it returns.
            confirm.startActivityForResult(intent, 1234);
            return;
        }
        // Any kind other than 0 clears the applied promo and shows the promo label again in place
        // of its details.
        confirm.promoCodeText.setText("");
        confirm.promoCodeValue.setText("");
        confirm.promoDescription.setText("");
        confirm.promoContainer.setVisibility(View.GONE);
        confirm.promoLabel.setVisibility(View.VISIBLE);
    }
}

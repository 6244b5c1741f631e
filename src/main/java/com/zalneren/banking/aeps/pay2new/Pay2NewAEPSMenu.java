/*
 * Menu of five AEPS service cards. Each card's click method opens Pay2NewAEPSActivity with an
 * Integer "AEPSService" extra that picks the service, then finishes this screen. The cards are
 * looked up in onCreate and given debounced clicks; the click methods take a View and do no other
 * work.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.zalneren.R;

import unnamed.BaseActivity;
import unnamed.ViewUtils;

public class Pay2NewAEPSMenu extends BaseActivity {

    public CardView cardAadhaarPay, cardBalanceEnquiry, cardCashDeposit, cardCashWithdrawal;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onAadhaarPayClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        // Service codes used across this menu: 4 Aadhaar Pay, 1 balance enquiry, 5 cash deposit, 3
        // cash withdrawal, 2 mini statement. Each is sent as an Integer under the same key.
        intent.putExtra("AEPSService", Integer.valueOf(4));
        startActivity(intent);
        // finish() takes the menu off the back stack, so backing out of the service screen does
        // not return here.
        finish();
    }

    public void onBalanceEnquiryClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", Integer.valueOf(1));
        startActivity(intent);
        finish();
    }

    public void onCashDepositClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", Integer.valueOf(5));
        startActivity(intent);
        finish();
    }

    public void onCashWithdrawalClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", Integer.valueOf(3));
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_menu);
        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardAadhaarPay = (CardView) findViewById(R.id.card_aadhaar_pay);
        cardBalanceEnquiry = (CardView) findViewById(R.id.card_balance_enquiry);
        cardCashDeposit = (CardView) findViewById(R.id.card_cash_deposit);
        cardCashWithdrawal = (CardView) findViewById(R.id.card_cash_withdrawal);
        // Kept only as a local because it needs nothing beyond the debounce setup on the next
        // line.
        CardView miniStatementCard = (CardView) findViewById(R.id.card_mini_statement);
        // Debouncing covers all five cards, including the mini statement card.
        ViewUtils.setDebouncedClick(cardAadhaarPay, cardBalanceEnquiry, cardCashDeposit, cardCashWithdrawal, miniStatementCard);
    }

    public void onMiniStatementClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", Integer.valueOf(2));
        startActivity(intent);
        finish();
    }
}

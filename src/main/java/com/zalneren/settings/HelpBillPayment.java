/*
 * Shows the bill payment help menu: a description taken from the help_bill_payment string resource
 * and two option frames. Each frame gets a BillPaymentClickListener with its own index, 0 for the
 * first and 1 for the second, so the two handlers differ only by that number.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.BillPaymentClickListener;
import unnamed.ViewUtils;

public class HelpBillPayment extends BaseActivity
{
    public FrameLayout optionOne, optionTwo;
    public TextView descriptionText;

    /**
     * The up arrow is routed through onBackPressed, so it behaves like the back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_bill_payment);
        actionBar().setTitle(R.string.bill_payment);
        actionBar().setBackEnabled(true);
        actionBar().showHome();
        optionOne = findViewById(R.id.billOptionOne);
        optionTwo = findViewById(R.id.billOptionTwo);
        descriptionText = findViewById(R.id.description);
        optionOne.setOnClickListener(new BillPaymentClickListener(this, 0));
        optionTwo.setOnClickListener(new BillPaymentClickListener(this, 1));
        String description = getResources().getString(R.string.help_bill_payment);
        descriptionText.setText(description);
        ViewUtils.setUp(optionOne, optionTwo);
    }
}

/*
 * Shows the recharge help menu with a back-enabled action bar and four option frames. Each frame
 * gets a RechargeClickListener with its own index from 0 to 3, matching the ids rechargeOptionOne
 * through rechargeOptionFour, so the four handlers differ only by that index. The up arrow is
 * routed through onBackPressed, so it acts like the back button.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.BaseActivity;
import unnamed.RechargeClickListener;
import unnamed.ViewUtils;

public class HelpRecharge extends BaseActivity
{
    public FrameLayout optionOne, optionTwo, optionThree, optionFour;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_recharge);
        actionBar().setTitle(R.string.recharge);
        actionBar().setBackEnabled(true);
        actionBar().showHome();
        optionOne = findViewById(R.id.rechargeOptionOne);
        optionTwo = findViewById(R.id.rechargeOptionTwo);
        optionThree = findViewById(R.id.rechargeOptionThree);
        optionFour = findViewById(R.id.rechargeOptionFour);
        optionOne.setOnClickListener(new RechargeClickListener(this, 0));
        optionTwo.setOnClickListener(new RechargeClickListener(this, 1));
        optionThree.setOnClickListener(new RechargeClickListener(this, 2));
        optionFour.setOnClickListener(new RechargeClickListener(this, 3));
        ViewUtils.setUp(optionOne, optionTwo, optionThree, optionFour);
    }
}

/*
 * Shows the help and support menu with a back-enabled action bar. Each of its two option frames
 * gets a HelpClickListener carrying its own index, 0 or 1, so the two taps differ only by that
 * number.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.BaseActivity;
import unnamed.HelpClickListener;
import unnamed.ViewUtils;

public class Help extends BaseActivity
{
    public FrameLayout optionOne, optionTwo;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        actionBar().setTitle(R.string.help_n_support);
        actionBar().setBackEnabled(true);
        actionBar().showHome();
        optionOne = findViewById(R.id.helpOptionOne);
        optionTwo = findViewById(R.id.helpOptionTwo);
        optionOne.setOnClickListener(new HelpClickListener(this, 0));
        optionTwo.setOnClickListener(new HelpClickListener(this, 1));
        ViewUtils.setUp(optionOne, optionTwo);
    }
}

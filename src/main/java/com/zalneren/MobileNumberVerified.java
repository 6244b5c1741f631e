/*
 * Shows a confirmation after a mobile number is verified and passes the number and referral code
 * on to CustomerEmailVerification. Both extras are read only when both are present; otherwise both
 * stay empty strings. The Next click finishes this screen, so Back does not return to it.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import unnamed.ViewUtils;
import unnamed.BaseActivity;

public class MobileNumberVerified extends BaseActivity{

    public String mobileNumber = "";
    public String referCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verified);

         Button nextButton = (Button) findViewById(R.id.btnNext);

        ViewUtils.applyButtonStyle(nextButton);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referCode = intent.getStringExtra("ReferCode");
        }
    }

    public void onNextClick(View view) {
        final Intent intent = new Intent(this, CustomerEmailVerification.class);
        intent.putExtra("MobileNumber", mobileNumber);
        intent.putExtra("ReferCode", referCode);
        startActivity(intent);
        finish();
    }

}

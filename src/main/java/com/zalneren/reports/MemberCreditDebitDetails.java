/*
 * Shows a single credit or debit record from the Details extra, a string map whose keys match
 * those MemberCreditDebit builds, with the status line coloured green for credit and red for
 * debit.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.ContextUtils;

public class MemberCreditDebitDetails extends BaseActivity {
    public TextView memberNameView, amountView, dateView, statusView, memberIdView, remarkView;
    public TextView businessNameView, mobileNumberView;

    @Override
    public final boolean onBackNavigate() {
        onBackPressed();
        return super.onBackNavigate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit_details);

        getTitleBar().setTitleRes(R.string.member_credit_debit);
        getTitleBar().setBackEnabled(true);
        getTitleBar().show();

        memberNameView = findViewById(R.id.name_view);
        amountView = findViewById(R.id.amount_view);
        dateView = findViewById(R.id.date_view);
        statusView = findViewById(R.id.status_view);
        memberIdView = findViewById(R.id.id_view);
        remarkView = findViewById(R.id.remark_view);
        businessNameView = findViewById(R.id.business_name_view);
        mobileNumberView = findViewById(R.id.mobile_view);

        // The chat bot button, business name and mobile views are hidden here, so the business
        // name and mobile texts set later stay hidden.
        Button showInChatBotButton = findViewById(R.id.show_in_chat_bot);
        showInChatBotButton.setVisibility(View.GONE);
        businessNameView.setVisibility(View.GONE);
        mobileNumberView.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without the Details extra, the views keep their layout text. The extra must be a HashMap
        // of strings, because the cast is unchecked.
        if (intent.hasExtra("Details")) {
            HashMap<String, String> member_data = (HashMap<String, String>) intent.getSerializableExtra("Details");
            memberNameView.setText(member_data.get("member_name"));
            dateView.setText(member_data.get("date"));
            // The amount is shown after the rs string resource and a space, using the value
            // already formatted in the map.
            amountView.setText(getResources().getString(R.string.rs) + " " + member_data.get("amount"));

            // Only the exact string 1 counts as credit; any other value, including 0, shows as
            // debit. The status key must be present, because equals is called on the looked-up
            // value.
            if (member_data.get("status").equals("1")) {
                statusView.setText(R.string.credit_s);
                statusView.setTextColor(ContextUtils.getColor(this, R.color.online_green));
            } else {
                statusView.setText(R.string.debit_s);
                statusView.setTextColor(ContextUtils.getColor(this, android.R.color.holo_red_dark));
            }
            memberIdView.setText(member_data.get("member_id"));
            remarkView.setText(member_data.get("remark"));
            businessNameView.setText(member_data.get("business_name"));
            mobileNumberView.setText(member_data.get("mobile_number"));
        }
    }
}

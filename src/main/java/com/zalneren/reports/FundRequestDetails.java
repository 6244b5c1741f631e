/*
 * Displays one fund request whose values all arrive as string extras on the launching intent;
 * nothing is fetched from the server. onCreate sets up the toolbar, then fills amount, transaction
 * number, banks, dates, payment mode and remark from the extras. It then uses the Status extra to
 * set the status text and its colour, and the label and visibility of the process-date row.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.R;

import unnamed.BaseActivity;
import unnamed.StringUtils;

public class FundRequestDetails extends BaseActivity {

	@Override
	public final boolean handleBackPress() {
		onBackPressed();
		return super.handleBackPress();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_request_details);

		getToolbarHelper().setToolbarTitle(R.string.fund_request_details);
		getToolbarHelper().setDisplayHomeAsUp(true);
		getToolbarHelper().applyToolbar();

		TextView amountField = (TextView) findViewById(R.id.amountField);
		TextView transactionNumberField = (TextView) findViewById(R.id.transactionNumberField);
		TextView fromBankField = (TextView) findViewById(R.id.fromBankField);
		TextView toBankField = (TextView) findViewById(R.id.toBankField);
		TextView statusField = (TextView) findViewById(R.id.statusField);
		TextView requestDateField = (TextView) findViewById(R.id.requestDateField);
		TextView paymentModeField = (TextView) findViewById(R.id.paymentModeField);
		TextView paymentDateField = (TextView) findViewById(R.id.paymentDateField);
		TextView processDateField = (TextView) findViewById(R.id.processDateField);
		RelativeLayout processDateLayout = (RelativeLayout) findViewById(R.id.processDateLayout);
		TextView remarkField = (TextView) findViewById(R.id.remarkField);
		TextView fromBankLabel = (TextView) findViewById(R.id.fromBankLabel);
		TextView toBankLabel = (TextView) findViewById(R.id.toBankLabel);
		TextView processDateLabel = (TextView) findViewById(R.id.processDateLabel);
		TextView paymentDateLabel = (TextView) findViewById(R.id.paymentDateLabel);
		View divider = findViewById(R.id.divider);

		Intent intent = getIntent();
		// All ten extras must be present; if any one is missing, no field is filled and the
		// layout's own texts stay.
		if (intent.hasExtra("TransactionNumber") && intent.hasExtra("Amount") && intent.hasExtra("FromBank") && intent.hasExtra("ToBank")
				&& intent.hasExtra("Status") && intent.hasExtra("RequestDate") && intent.hasExtra("PaymentMode") && intent.hasExtra("ProcessDate")
				&& intent.hasExtra("Remark") && intent.hasExtra("PaymentDate")) {
			// Amount and transaction number get fixed prefixes, so "500" shows as "₹ 500" and "42"
			// as "Tx. No. 42".
			amountField.setText("₹ " + intent.getStringExtra("Amount"));
			transactionNumberField.setText("Tx. No. " + intent.getStringExtra("TransactionNumber"));
			fromBankField.setText(intent.getStringExtra("FromBank"));
			toBankField.setText(intent.getStringExtra("ToBank"));
			requestDateField.setText(intent.getStringExtra("RequestDate"));
			paymentModeField.setText(intent.getStringExtra("PaymentMode"));
			paymentDateField.setText(intent.getStringExtra("PaymentDate"));
			remarkField.setText(intent.getStringExtra("Remark"));

			// The labels are built from string resources with a colon appended, overriding
			// whatever text the layout gives them.
			fromBankLabel.setText(getResources().getString(R.string.from_bank) + ":");
			toBankLabel.setText(getResources().getString(R.string.to_bank) + ":");
			paymentDateLabel.setText(getResources().getString(R.string.payment_date) + ":");

			String processDate = intent.getStringExtra("ProcessDate");

			// The Status extra is passed to StringUtils.equalsCode with 2, 3, 1 and 4 in that
			// order, and the first branch that returns true applies. Codes 2 and 3 fill the
			// process-date row, labelled with the process date or rejected date string; codes 1
			// and 4 hide that row and its divider.
			if (StringUtils.equalsCode(2, intent.getStringExtra("Status"))) {
				statusField.setTextColor(getResources().getColor(R.color.approved_text_color));
				statusField.setText(R.string.approved);
				processDateLabel.setText(getResources().getString(R.string.process_date) + ":");
				processDateField.setText(processDate);
			} else if (StringUtils.equalsCode(3, intent.getStringExtra("Status"))) {
				// Rejected and processed both use the platform's holo_red_dark colour, while
				// approved and pending use the app's own colour resources.
				statusField.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
				statusField.setText(R.string.rejected);
				processDateLabel.setText(getResources().getString(R.string.rejected_date) + ":");
				processDateField.setText(processDate);
			} else if (StringUtils.equalsCode(1, intent.getStringExtra("Status"))) {
				statusField.setTextColor(getResources().getColor(R.color.pending_text_color));
				statusField.setText(R.string.pending);
				processDateLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else if (StringUtils.equalsCode(4, intent.getStringExtra("Status"))) {
				statusField.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
				statusField.setText(R.string.processed);
				processDateLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}
	}

}

/*
 * Shows commission or collection totals per entry for a date range fetched from the server.
 * onCreate fills both date fields with today's date in dd/MM/yyyy and calls fetchReport at once,
 * and the search handler calls it again. fetchReport converts the field texts to yyyy-MM-dd, picks
 * the endpoint from isCollectionReport and starts an ApiRequestTask whose reply comes to
 * onResponse. onResponse rebuilds reportContainer with one inflated row per data item. The two
 * date handlers open pickers seeded from the current field text.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class CommissionReport extends BaseActivity implements ApiResponseListener {
	public EditText fromDateField, toDateField;
	public Button searchButton;
	public LinearLayout reportContainer;

	/**
	 * Set only from the intent extra of the same name in onCreate; it chooses both the endpoint in
	 * fetchReport (V1 when true, l0 otherwise) and the label text on each row in onResponse.
	 */
	public Boolean isCollectionReport = false;

	@Override
	public final boolean handleBackPress() {
		// Runs the activity's back handling first, then returns the base class result.
		onBackPressed();
		return super.handleBackPress();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_report);

		getToolbarHelper().setToolbarTitle(R.string.commission_report);
		getToolbarHelper().setDisplayHomeAsUp(true);
		getToolbarHelper().applyToolbar();

		fromDateField = (EditText) findViewById(R.id.dateField);
		toDateField = (EditText) findViewById(R.id.toDateField);
		searchButton = (Button) findViewById(R.id.searchButton);
		reportContainer = (LinearLayout) findViewById(R.id.commissionList);

		Intent intent = getIntent();
		if (intent.hasExtra("isCollectionReport")) {
			isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
		}

		fromDateField.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		toDateField.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

		// Runs after both fields hold today's date, so the first request covers today only.
		fetchReport();

		ViewUtils.attachKeyboardHandler(fromDateField, toDateField, searchButton);
	}

	public void onFromDateClick(View view) {
		// The picker starts on today unless the field holds text; text that parses as dd/MM/yyyy
		// moves the picker to that day, and a parse failure uses the date returned by
		// DateUtils.parseFallbackDate.
		Calendar date = Calendar.getInstance();

		if (!FormUtils.equalsText(fromDateField, "")) {
			try {
				Date d = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateField.getText().toString().trim());
				date.setTime(d);
			} catch (ParseException e) {
				Date d = DateUtils.parseFallbackDate(e);
				date.setTime(d);
			}
		}

		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);

		// The listener gets 0 here and 1 in onToDateClick, which is the only difference between
		// the listeners of the two handlers.
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				CommissionReport.this, new DatePickerListener(CommissionReport.this, 0), year, month, day);
		DateUtils.configurePicker(datePickerDialog.getDatePicker(), datePickerDialog);
	}

	public void onToDateClick(View view) {
		// Same steps as onFromDateClick, but seeded from toDateField.
		Calendar date = Calendar.getInstance();

		if (!FormUtils.equalsText(toDateField, "")) {
			try {
				Date d = new SimpleDateFormat("dd/MM/yyyy").parse(toDateField.getText().toString().trim());
				date.setTime(d);
			} catch (ParseException e) {
				Date d = DateUtils.parseFallbackDate(e);
				date.setTime(d);
			}
		}

		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(
				CommissionReport.this, new DatePickerListener(CommissionReport.this, 1), year, month, day);
		DateUtils.configurePicker(datePickerDialog.getDatePicker(), datePickerDialog);
	}

	public void onSearchClick(View view) {
		fetchReport();
	}

	public final void fetchReport() {
		HashMap<String,String> request = new HashMap<>();
		// A blank or unparseable field leaves its value as an empty string, which is still handed
		// to StringUtils.putValues with its key.
		String fromDate = "";
		if (!FormUtils.equalsText(fromDateField, "")) {
			try {
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateField.getText().toString().trim());
				// Reorders the on-screen day/month/year text into the year-month-day form the
				// request uses.
				fromDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		String toDate = "";
		if (!FormUtils.equalsText(toDateField, "")) {
			try {
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateField.getText().toString().trim());
				toDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		StringUtils.putValues(fromDate, request, "from_date", toDate, "to_date");

		// The same request and the same response handling serve both report kinds; only the
		// endpoint differs.
		String url = isCollectionReport ? ApiUrls.V1 : ApiUrls.l0;
		ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, url, request, this, true);
		apiRequestTask.execute();
	}

	@Override
	public final void onResponse(String response, boolean error) {
		if (!error) {
			try {
				// Cleared before parsing, so each reply replaces the previous search's rows; this
				// happens even when status is not "1" or the JSON is malformed.
				reportContainer.removeAllViews();

				JSONObject jsonResponse = new JSONObject(response);
				if (jsonResponse.getString("status").equals("1")) {
					JSONArray data = jsonResponse.getJSONArray("data");

					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonObject = data.getJSONObject(i);
						String count;
						// A row carries either aeps_count or recharge_count; aeps_count wins when
						// both exist, and missing both throws JSONException.
						if (jsonObject.has("aeps_count")) {
							count = jsonObject.getString("aeps_count");
						} else {
							count = jsonObject.getString("recharge_count");
						}
						String commission = jsonObject.getString("commission");
						String totalCredit = jsonObject.getString("total_credit");
						String totalDebit = jsonObject.getString("total_debit");
						String name = jsonObject.getString("name");

						// Each amount falls back to zero when its text is not a valid decimal, so
						// one bad value shows as 0.00 instead of dropping the row.
						BigDecimal commissionNumber = BigDecimal.ZERO;
						try {
							commissionNumber = new BigDecimal(commission);
						} catch (Exception ignored) {
						}
						BigDecimal totalCreditNumber = BigDecimal.ZERO;
						try {
							totalCreditNumber = new BigDecimal(totalCredit);
						} catch (Exception ignored) {
						}
						BigDecimal totalDebitNumber = BigDecimal.ZERO;
						try {
							totalDebitNumber = new BigDecimal(totalDebit);
						} catch (Exception ignored) {
						}

						LayoutInflater inflater = LayoutInflater.from(CommissionReport.this);
						View view = inflater.inflate(R.layout.row_commission_report, null);
						TextView nameField = (TextView) view.findViewById(R.id.nameField);
						TextView countField = (TextView) view.findViewById(R.id.countField);
						TextView totalCreditField = (TextView) view.findViewById(R.id.totalCreditField);
						TextView commissionField = (TextView) view.findViewById(R.id.commissionField);
						TextView totalDebitField = (TextView) view.findViewById(R.id.totalDebitField);
						TextView commissionTypeField = (TextView) view.findViewById(R.id.commissionTypeField);

						if (isCollectionReport) {
							commissionTypeField.setText(R.string.collection);
						} else {
							commissionTypeField.setText(R.string.commission);
						}
						nameField.setText(name);
						countField.setText(count);
						// Two decimals with half-up rounding, after the rupee string and a space:
						// "12.345" shows as 12.35, "7" as 7.00 and unparsable text as 0.00.
						commissionField.setText(getResources().getString(R.string.rupee) + " " + commissionNumber.setScale(2, RoundingMode.HALF_UP));
						totalCreditField.setText(getResources().getString(R.string.rupee) + " " + totalCreditNumber.setScale(2, RoundingMode.HALF_UP));
						totalDebitField.setText(getResources().getString(R.string.rupee) + " " + totalDebitNumber.setScale(2, RoundingMode.HALF_UP));
						reportContainer.addView(view);
					}

					// Each loop pass adds exactly one view to the emptied container, so this is
					// true only when the data array was empty.
					if (reportContainer.getChildCount() <= 0) {
						AppUtils.showToast(CommissionReport.this, getResources().getString(R.string.no_records_found));
					}
				} else {
					String message = jsonResponse.getString("message");
					AppUtils.showToast(CommissionReport.this, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

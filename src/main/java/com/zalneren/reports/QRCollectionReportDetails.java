/*
 * Shows the details of one QR collection record, passed in the launching Intent as the
 * serializable extra "QRCollection". onCreate binds seven text views and, only when that extra is
 * present, fills them from the item. The amount is normalised with BigDecimal and the timestamp is
 * reformatted, while the other fields are shown as received.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalneren.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.QrCollectionItem;

public class QRCollectionReportDetails extends BaseActivity {
    public TextView amountText,dateText,statusText,numberText,txnIdText,utrText,apiNameText;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_collection_report_details_activity);

        toolbar().setTitle(R.string.qr_report_details);
        toolbar().showTitle();
        toolbar().setHomeButtonEnabled(true);

        amountText = findViewById(R.id.amountText);
        dateText = findViewById(R.id.dateText);
        statusText = findViewById(R.id.statusText);
        numberText = findViewById(R.id.numberText);
        txnIdText = findViewById(R.id.txnIdText);
        utrText = findViewById(R.id.utrText);
        apiNameText = findViewById(R.id.apiNameText);

        Intent intent = getIntent();
        // Without this extra, every text view keeps whatever its layout defines.
        if(intent.hasExtra("QRCollection")) {
            QrCollectionItem qrCollectionItem = (QrCollectionItem)intent.getSerializableExtra("QRCollection");

            BigDecimal amount;
            try {
                // A non-numeric amount shows as 0, and "100.00" is shown as "100".
                amount = new BigDecimal(qrCollectionItem.amount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            amountText.setText(amount.stripTrailingZeros().toPlainString());

            String createdAt;
            try {
                // The 24-hour server time is shown as day-month-year with dashes and a 12-hour
                // clock with AM/PM; if it fails to parse, the date line is left blank.
                Date inputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(qrCollectionItem.createdAt);
                createdAt = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(inputDate);
            } catch (ParseException e) {
                createdAt = "";
                e.printStackTrace();
            }
            dateText.setText(createdAt);

            statusText.setText(qrCollectionItem.status);
            numberText.setText(qrCollectionItem.number);
            txnIdText.setText(qrCollectionItem.txnId);
            utrText.setText(qrCollectionItem.utrNumber);
            apiNameText.setText(qrCollectionItem.apiName);
        }
    }
}

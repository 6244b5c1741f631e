/*
 * Shows the outcome of a recharge, using only data passed in the starting intent. The operator
 * logo arrives as raw image bytes, the service image is loaded from a URL, and the text extras
 * fill the detail rows. The status extra picks one of four colour, text and icon sets. Nothing is
 * filled unless all ten extras are present; otherwise every view keeps its layout default.
 */
package com.zalneren.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.StringUtils;

public class RechargeResponse extends BaseActivity {

    public View headerView;
    public ImageView statusIcon, operatorImage, serviceImage;
    public TextView statusTextView, operatorView, numberView, amountView, txnIdView,
            serviceView, opRefView, messageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_response);

        headerView = findViewById(R.id.header);
        statusIcon = findViewById(R.id.status_icon);
        operatorImage = findViewById(R.id.operator_image);
        serviceImage = findViewById(R.id.service_image);
        statusTextView = findViewById(R.id.txt_status);
        operatorView = findViewById(R.id.txt_operator);
        numberView = findViewById(R.id.txt_number);
        amountView = findViewById(R.id.txt_amount);
        txnIdView = findViewById(R.id.txt_txn_id);
        serviceView = findViewById(R.id.txt_service);
        opRefView = findViewById(R.id.txt_op_ref);
        messageView = findViewById(R.id.txt_message);

        Intent intent = getIntent();

        if (intent.hasExtra("status") && intent.hasExtra("operator_image")
                && intent.hasExtra("operator") && intent.hasExtra("number") && intent.hasExtra("amount")
                && intent.hasExtra("txn_id") && intent.hasExtra("service_image") && intent.hasExtra("service")
                && intent.hasExtra("op_ref") && intent.hasExtra("message")) {

            // The operator logo comes as encoded bytes rather than a URL. A null array clears the
            // image, and BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
            // which also clears it.
            byte[] opImage = intent.getByteArrayExtra("operator_image");
            String logTag = AppUtils.logTag;
            operatorImage.setImageBitmap(
                    (opImage != null) ? BitmapFactory.decodeByteArray(opImage, 0, opImage.length) : null
            );
            AppUtils.loadImage(
                    RechargeResponse.this,
                    serviceImage,
                    ApiUrls.imageBaseUrl + intent.getStringExtra("service_image")
            );
            operatorView.setText(intent.getStringExtra("operator"));
            numberView.setText(intent.getStringExtra("number"));
            amountView.setText(intent.getStringExtra("amount"));
            txnIdView.setText(intent.getStringExtra("txn_id"));
            serviceView.setText(intent.getStringExtra("service"));
            opRefView.setText(intent.getStringExtra("op_ref"));
            messageView.setText(intent.getStringExtra("message"));

            String status = intent.getStringExtra("status");

            // Statuses are tested in order against 1, 2 and 3 through StringUtils.isStatus, and
            // anything else falls to the "unknown" style. In each branch one colour is applied to
            // the status text, the header background and the icon tint so they match. For example,
            // a status matching 2 gives holo_red_dark with the cross icon and the recharge_fail
            // text.
            if (StringUtils.isStatus(1, status)) {
                int color = ContextUtils.getColor(RechargeResponse.this, R.color.colorSuccess);
                statusTextView.setTextColor(color);
                statusTextView.setText(R.string.recharge_success);
                headerView.setBackgroundColor(color);
                statusIcon.setColorFilter(color);
                statusIcon.setImageResource(R.drawable.ic_cross_check);
            } else if (StringUtils.isStatus(2, status)) {
                int color = ContextUtils.getColor(RechargeResponse.this, android.R.color.holo_red_dark);
                statusTextView.setTextColor(color);
                statusTextView.setText(R.string.recharge_fail);
                headerView.setBackgroundColor(color);
                statusIcon.setColorFilter(color);
                statusIcon.setImageResource(R.drawable.ic_cross_x);
            } else if (StringUtils.isStatus(3, status)) {
                int color = ContextUtils.getColor(RechargeResponse.this, R.color.colorPending);
                statusTextView.setTextColor(color);
                statusTextView.setText(R.string.recharge_pending);
                headerView.setBackgroundColor(color);
                statusIcon.setColorFilter(color);
                statusIcon.setImageResource(R.drawable.ic_cross_exclaim);
            } else {
                int color = ContextUtils.getColor(RechargeResponse.this, R.color.colorAccent);
                statusTextView.setTextColor(color);
                statusTextView.setText(R.string.recharge_unknown);
                headerView.setBackgroundColor(color);
                statusIcon.setColorFilter(color);
                statusIcon.setImageResource(R.drawable.ic_cross_question);
            }
        }
    }
}

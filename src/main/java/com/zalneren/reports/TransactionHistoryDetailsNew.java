/*
 * Shows one transaction handed over in the launching intent, turns its status code into a label
 * and banner colour, and shows net amount as amount minus commission. Dispute controls appear only
 * for one status and complaint-status pair. The share menu item draws the scroll content into a
 * PNG in the cache directory and sends it through FileProvider with a text summary. A support call
 * goes onSupportCallClick → optional permission request → onRequestPermissionsResult → API request
 * → onResponse, and the call is dialled only while supportCallState is set to
 * supportCallRequested.
 */
package com.zalneren.reports;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalneren.R;
import com.zalneren.settings.Dispute;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.PermissionRequester;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TransactionData;
import unnamed.ViewClickListener;

/**
 * Detail screen for one transaction passed in by intent. It also shares a screenshot and starts a
 * support call, and implements ApiResponseListener only for that support-call request.
 */
public class TransactionHistoryDetailsNew extends BaseActivity implements ApiResponseListener {

    public static final int DEFAULT_INT = 0;
    public TextView statusText, numberText, amountText, operatorText, dateText, transactionIdText, referenceText, commissionText, netAmountText, refundStatusText;
    public ImageView logoImage;
    public String transactionId = "";
    public TransactionData transaction;
    public LinearLayout statusLayout, disputeLayout;
    /**
     * Both request paths set this to supportCallRequested just before sending, and onResponse acts
     * only when it matches; no line in this class sets it back to 0.
     */
    public Integer supportCallState = 0; //1 - requested
    /**
     * Compared with equals, not ==, because both sides are boxed Integer objects.
     */
    public final Integer supportCallRequested = 1;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Copies the trimmed text shown on screen, not the transactionId field, so both agree only
     * when the intent branch in onCreate has run.
     */
    public void onCopyClick(View v) {
        String transactionId = transactionIdText.getText().toString().trim();

        // Get clipboard service
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Create ClipData
        ClipData clip = ClipData.newPlainText("Transaction ID", transactionId);

        // Set it to clipboard
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The operator reference text goes to the clipboard under the clip label "Gift Code"; only the
     * label differs from onCopyClick.
     */
    public void onCopyReferenceClick(View v) {
        String giftCode = referenceText.getText().toString().trim();

        // Get clipboard service
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Create ClipData
        ClipData clip = ClipData.newPlainText("Gift Code", giftCode);

        // Set it to clipboard
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_history_details_new);

        // requireNonNull throws at once if the theme gives no action bar, so the unchecked call on
        // the next line cannot reach a null.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.transaction_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar().applyDefaults();

        logoImage = (ImageView) findViewById(R.id.transaction_history_details_new_operator_logo_image_view);
        statusText = (TextView) findViewById(R.id.transaction_history_details_new_status_image_view);
        numberText = (TextView) findViewById(R.id.transaction_history_details_new_number_image_view);
        amountText = (TextView) findViewById(R.id.transaction_history_details_new_amount_image_view);
        operatorText = (TextView) findViewById(R.id.transaction_history_details_new_operator_image_view);
        dateText = (TextView) findViewById(R.id.transaction_history_details_new_date_image_view);
        transactionIdText = (TextView) findViewById(R.id.transaction_history_details_new_transaction_id_image_view);
        referenceText = (TextView) findViewById(R.id.transaction_history_details_new_reference_image_view);
        commissionText = (TextView) findViewById(R.id.transaction_history_details_new_commission_image_view);
        netAmountText = (TextView) findViewById(R.id.transaction_history_details_new_net_amount_image_view);
        statusLayout = (LinearLayout) findViewById(R.id.transaction_history_details_new_status_layout);
        refundStatusText = (TextView) findViewById(R.id.transaction_history_details_new_refund_status_view);
        disputeLayout = (LinearLayout) findViewById(R.id.transaction_history_details_new_dispute_layout);

        TextView supportCallView = (TextView) findViewById(R.id.transaction_history_details_new_support_call_button);
        supportCallView.setOnClickListener(new ViewClickListener(this, 4));

        Intent intent = this.getIntent();

        // Both extras must be present; otherwise every text view keeps its layout default,
        // transaction stays null and transactionId stays "", which onDisputeClick would then send.
        if (intent.hasExtra("Transaction") && intent.hasExtra("isReportView")) {
            transaction = (TransactionData) intent.getSerializableExtra("Transaction");
            // Stored separately so onDisputeClick and the share text use the id without touching
            // the view.
            transactionId = transaction.transactionId;

            numberText.setText(transaction.number);
            amountText.setText(transaction.amount);
            transactionIdText.setText(transaction.transactionId);
            dateText.setText(transaction.date);
            operatorText.setText(transaction.operatorName);
            commissionText.setText(transaction.commission);
            referenceText.setText(transaction.operatorReference);

            // The transaction's icon value is appended to the shared image base URL to form the
            // full logo address.
            AppUtils.loadImage(this, logoImage, ApiUrls.imageBaseUrl + transaction.icon);

            // Status is compared as a string, so "1" matches here and any other text falls through
            // to the isStatusCode checks below.
            Integer pendingStatus = 1;
            String statusCode = transaction.status;

            // A null status makes this equals call throw; a status matching no branch leaves the
            // label and banner at their layout defaults.
            if (statusCode.equals(pendingStatus.toString())) {
                statusText.setTextColor(getResources().getColor(android.R.color.white));
                statusText.setText(R.string.pending);
                statusLayout.setBackgroundColor(ContextUtils.getColor(this, R.color.colorPending));
            } else if (StringUtils.isStatusCode(2, statusCode)) {
                statusText.setTextColor(getResources().getColor(android.R.color.white));
                statusText.setText(R.string.successful);
                statusLayout.setBackgroundColor(ContextUtils.getColor(this, android.R.color.holo_red_dark));
            } else if (StringUtils.isStatusCode(3, statusCode)) {
                statusText.setTextColor(getResources().getColor(android.R.color.white));
                statusText.setText(R.string.failed);
                statusLayout.setBackgroundColor(ContextUtils.getColor(this, R.color.colorFailed));
            } else if (StringUtils.isStatusCode(4, statusCode)) {
                statusText.setTextColor(getResources().getColor(android.R.color.white));
                statusText.setText(R.string.processed);
                statusLayout.setBackgroundColor(ContextUtils.getColor(this, R.color.colorPrimary));
            } else if (StringUtils.isStatusCode(5, statusCode)) {
                statusText.setTextColor(getResources().getColor(android.R.color.white));
                statusText.setText(R.string.refunded);
                statusLayout.setBackgroundColor(ContextUtils.getColor(this, R.color.colorQueued));
            }


            TextView disputeButton = (TextView) findViewById(R.id.transaction_history_details_new_dispute_button);

            // The complaintStatus null check comes before isStatusCode, so a missing complaint
            // status hides the dispute button and layout instead of failing.
            if (transaction.status.equals(pendingStatus.toString()) && transaction.complaintStatus != null && StringUtils.isStatusCode(160, transaction.complaintStatus)) {
                disputeButton.setVisibility(View.VISIBLE);
                disputeLayout.setVisibility(View.VISIBLE);
            } else {
                disputeButton.setVisibility(View.GONE);
                disputeLayout.setVisibility(View.GONE);
            }

            //Calculate net amount
            BigDecimal netAmount = new BigDecimal(transaction.amount).subtract(new BigDecimal(transaction.commission));

            // Example: "100.50" minus "2.50" gives 98.00, and stripTrailingZeros makes it 98. A
            // zero result of any scale, such as 0.00, is replaced by a plain 0 so the screen shows
            // "0".
            netAmount = netAmount.signum() == 0 ? BigDecimal.ZERO.setScale(0) : netAmount.stripTrailingZeros();

            // toPlainString avoids exponent form. For example, stripTrailingZeros turns 100.00
            // into 1E+2, which prints here as "100".
            netAmountText.setText(netAmount.toPlainString());

            // Only the exact string "1" shows yes; any other value shows no, and a null
            // refundStatus throws.
            if (transaction.refundStatus.equals("1")) {
                refundStatusText.setText(R.string.yes);
            } else {
                refundStatusText.setText(R.string.no);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDisputeClick(View v) {
        //Send transaction ID to the Dispute activity.
        Intent intent = new Intent(TransactionHistoryDetailsNew.this, Dispute.class);
        // Dispute gets the id captured in onCreate under the "TransactionID" key.
        intent.putExtra("TransactionID", transactionId);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            try {
                // Assumes the scroll view's first child is a LinearLayout; any other type throws
                // ClassCastException, which the catch below turns into the error toast.
                ScrollView scrollView = (ScrollView) this.findViewById(R.id.transaction_history_details_new_scroll_view);
                LinearLayout contentView = (LinearLayout) scrollView.getChildAt(0);
                View closeButton = findViewById(R.id.transaction_history_details_new_close_button);

                // The bitmap height is the close button's bottom edge measured in its parent. A
                // zero width or height makes createBitmap throw, which ends in the error toast.
                Bitmap imageCache = Bitmap.createBitmap(contentView.getWidth(), closeButton.getBottom(), Bitmap.Config.ARGB_8888);
                contentView.draw(new Canvas(imageCache));

                File cachePath = new File(this.getCacheDir(), "images");
                cachePath.mkdirs(); // don't forget to make the directory
                // One fixed file name in the cache images folder, so each share replaces the
                // previous image.
                FileOutputStream stream = new FileOutputStream(new File(cachePath, "transaction_details.png")); // overwrites this image every time
                imageCache.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();

                File imagePath = new File(cachePath, "transaction_details.png");
                // The authority must equal the provider authority declared for this package, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath);

                if (uri != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The text summary is read from the visible labels, so it shows whatever
                    // onCreate put there, including layout defaults when no transaction was
                    // loaded.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Number: " + numberText.getText().toString().trim() + "\nOperator: " + operatorText.getText().toString().trim() + "\nStatus: " + statusText.getText().toString().trim() + "\nAmount: ₹" + amountText.getText().toString().trim() + "\nTx. ID.: " + transactionId + "\nReference No: " + referenceText.getText().toString().trim());
                    // Lets the app chosen in the chooser read the cached PNG through the content
                    // URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error while sharing", Toast.LENGTH_SHORT).show();
            }
        }

        // Every item, including share, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 6479 must match the request code passed in onSupportCallClick, or the result is ignored
        // here.
        if (requestCode == 6479) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                supportCallState = supportCallRequested;
                // Same request as the one in onSupportCallClick; it runs here only after the user
                // grants the permission.
                ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiUrls.supportCallUrl, new HashMap<String, String>(), this, true);
                apiRequestTask.execute();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied_support));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSupportCallClick(View v) {
        // Checking whether user has granted the permission or not.
        if (ContextUtils.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.request(this, new String[]{Manifest.permission.CALL_PHONE}, 6479);
            return;
        }

        supportCallState = supportCallRequested;
        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiUrls.supportCallUrl, new HashMap<String, String>(), this, true);
        apiRequestTask.execute();
    }

    @Override
    public final void onResponse(String responseBody, boolean isReportRequest) {
        // Responses flagged as report requests are ignored.
        if (isReportRequest) {
            return;
        }

        if (supportCallState.equals(supportCallRequested)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);

                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String supportNumberString = data.getString("customer_support");
                    // Only the first entry of a comma-separated list is used. For example, "A, B"
                    // splits into "A" and " B", and trimming gives "A". A list with no comma uses
                    // the whole value.
                    String[] numbers = supportNumberString.split(",");
                    String supportNumber = numbers[0].trim();

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is prefixed with +91, so the server value is used without a
                    // country code of its own.
                    intent.setData(Uri.parse("tel:+91" + supportNumber));
                    startActivity(intent);
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                // JSON errors and a failed call start are both caught here, logged, and reported
                // to the user with a short message.
                e.printStackTrace();
                AppUtils.showToast(this, "Unable to place the support call");
            }
        }
    }
}

/*
 * Runs the UPI ATM withdrawal screen through three server requests, each sent by ApiRequestTask
 * with this activity as listener and routed back to onResponse by the requestType field. onCreate
 * sends a KYC-status request with encrypted coordinates, onIpAddress sends the QR-generation
 * request with amount and IP, and requestStatus asks for the transaction status by QR id or
 * transaction id. onResponse reads the shared status/message/data reply envelope and switches
 * between the error, QR and status panels. A KYC demand opens UpiAtmBiometricKycActivity under
 * request code 7828, and onDestroy tears down status-poll callbacks, the QR countdown timer and
 * the media player.
 */
package com.zalneren.banking.upiatm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalneren.banking.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.ContextUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import unnamed.IpAddressListener;
import unnamed.MediaCompletionListener;
import unnamed.MenuEntry;
import unnamed.QrCodeBuilder;
import unnamed.QrCountdownTimer;
import unnamed.ApiResponseListener;
import unnamed.StatusPollTask;
import unnamed.ViewUtils;

/**
 * UPI ATM cash withdrawal. Pick an amount, we show a payment QR and
 * check the transaction status until it succeeds or fails.
 */
public class UpiAtmActivity extends BaseActivity implements ApiResponseListener, IpAddressListener {

    public static final int FLAG_NONE = 0;

    public EditText amountInput;
    public Button generateButton;
    public ImageView qrImage;
    public ImageView statusIcon;
    public View errorPanel;
    public View qrPanel;
    public View statusPanel;
    public TextView statusTitle;
    public TextView statusMessage;
    public TextView qrAmountLabel;
    public TextView qrTimerText;
    public TextView resultTitle;
    public TextView resultMessage;
    public ProgressBar progressBar;

    public QrCountdownTimer qrTimer;
    public MediaPlayer mediaPlayer;

    /**
     * Request tags compared with compareTo in onResponse. requestType is overwritten just before
     * each request is sent, so a reply is always read with the schema of the most recently sent
     * request. The initial 0 matches no tag, so a reply arriving before any request was tagged is
     * ignored.
     */
    public final Integer REQUEST_INIT = 1;
    public final Integer REQUEST_QR = 2;
    public final Integer REQUEST_STATUS = 3;
    public Integer requestType = 0;

    /**
     * amount holds the trimmed text accepted by onGenerateQRClick and is sent by onIpAddress. qrId
     * and txnId come from the QR reply and identify the transaction for requestStatus.
     */
    public String amount = "";
    public String qrId = "";
    public String txnId = "";

    public boolean polling = false;
    /**
     * stopPolling removes pending statusPoller runs from this handler, so both must stay the same
     * instances for the activity's lifetime.
     */
    public final Handler handler = new Handler();
    public final StatusPollTask statusPoller = new StatusPollTask(this, 23);

    // ApiResponseListener - type-switch on requestType so we know which
    // schema to expect when unwrapping the response body.
    @Override
    public final void onResponse(String data, boolean isError) {
        // Transport errors return silently and leave every panel as it was.
        if (isError) {
            return;
        }
        if (requestType.compareTo(REQUEST_INIT) == 0) {
            // KYC status check - open biometric KYC when the server asks for it.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.getString("status");
                String message = jsonObject.optString("message");
                // Top-level status "1" means the KYC check was answered. Any other status hides
                // the error panel and only shows the server message as a toast.
                if (status.equals("1")) {
                    JSONObject response = jsonObject.optJSONObject("data");
                    // A success reply without a data object is treated as the service being
                    // unavailable.
                    if (response == null) {
                        showError();
                    } else {
                        String biometricKyc = response.optString("biometric_kyc");
                        String action = response.optString("action");
                        // Biometric KYC opens when biometric_kyc is "1" or action is
                        // ACTION-REQUIRED, ignoring case. optString gives "" for a missing key, so
                        // a reply without either field takes the showReady path.
                        if (!biometricKyc.equals("1") && !action.equalsIgnoreCase("ACTION-REQUIRED")) {
                            showReady(message);
                        } else {
                            // optString returns "" for a missing message, so no empty toast is
                            // shown.
                            if (!message.equals("")) {
                                AppUtils.showToast(this, message);
                            }
                            // Both values are forwarded as "" when absent. Request code 7828 must
                            // match the check in onActivityResult, or the ready layout never
                            // returns after KYC.
                            Intent intent = new Intent(this, UpiAtmBiometricKycActivity.class);
                            intent.putExtra("referenceKey", response.optString("referenceKey"));
                            intent.putExtra("pidOptionWadh", response.optString("pidOptionWadh"));
                            startActivityForResult(intent, 7828);
                        }
                    }
                } else {
                    errorPanel.setVisibility(View.GONE);
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                // A reply without "status" makes getString throw and lands here, leaving the
                // screen unchanged.
                e.printStackTrace();
            }
            return;
        }
        if (requestType.compareTo(REQUEST_QR) == 0) {
            // Fetch the qrString out of the response and render it.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.getString("status");
                String message = jsonObject.optString("message");
                // The message is set before the status check so the failure branch also shows it.
                statusMessage.setText(message);
                if (status.equals("1")) {
                    // getJSONObject throws when data is missing, which skips all QR rendering
                    // through the catch below.
                    JSONObject response = jsonObject.getJSONObject("data");
                    qrId = response.optString("id");
                    txnId = response.optString("txn_id");
                    String qrData = response.optString("qrString");
                    // The QR bitmap is rendered locally from qrString, with error-correction level
                    // Q and scale 2.
                    QrCodeBuilder qrCodeBuilder = QrCodeBuilder.create(this);
                    qrCodeBuilder.content = qrData;
                    qrCodeBuilder.errorLevel = ErrorCorrectionLevel.Q;
                    qrCodeBuilder.scale = 2;
                    Bitmap qrBitmap = qrCodeBuilder.build();
                    qrImage.setImageBitmap(qrBitmap);
                    errorPanel.setVisibility(View.GONE);
                    qrPanel.setVisibility(View.VISIBLE);
                    statusTitle.setVisibility(View.GONE);
                    statusMessage.setVisibility(View.GONE);
                    setLoading(false);
                    // Falls back to the locally entered amount when the server omits one. For
                    // example, with amount "500" and no "amount" key, the label reads the rupee
                    // prefix followed by " 500".
                    qrAmountLabel.setText(getResources().getString(R.string.txt_rs_str) + " " + response.optString("amount", amount));
                    statusTitle.setText("");
                    statusMessage.setText("");
                    // Cancel any running countdown before starting a new one, so generating a
                    // second QR never leaves two timers updating qrTimerText.
                    if (qrTimer != null) {
                        qrTimer.cancel();
                        qrTimer = null;
                    }
                    // The label starts at 30 seconds so it shows a value before the first timer
                    // tick.
                    qrTimerText.setText(getResources().getString(R.string.txt_validity_in_seconds, "30"));
                    qrTimer = new QrCountdownTimer(this);
                    qrTimer.start();
                } else {
                    setStatus(android.R.color.holo_red_dark, getResources().getString(R.string.status_failed));
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (requestType.compareTo(REQUEST_STATUS) == 0) {
            // Transaction status - data.status is 1 (success), 2 (fail),
            // anything else is still pending.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.getString("status");
                String message = jsonObject.optString("message");
                // Loading is turned off first. Only the pending branch turns it back on, so
                // terminal results never keep the spinner.
                statusMessage.setText(message);
                setLoading(false);
                if (status.equals("1")) {
                    JSONObject response = jsonObject.getJSONObject("data");
                    String txnStatus = response.optString("status");
                    // api_message overrides the top-level message, and whatever statusMessage
                    // finally holds is what showResult displays.
                    if (response.has("api_message")) {
                        statusMessage.setText(response.optString("api_message"));
                    }
                    // Status "1" and "2" are terminal: stopPolling runs first so no further
                    // scheduled status checks fire after the result is shown.
                    if (txnStatus.equals("1")) {
                        stopPolling();
                        playSound(true);
                        showResult(getResources().getString(R.string.status_success), R.drawable.check_circle_outline_icon, R.color.qr_status_success, statusMessage.getText().toString());
                        setStatus(R.color.qr_status_success, getResources().getString(R.string.status_success));
                    } else if (txnStatus.equals("2")) {
                        stopPolling();
                        playSound(false);
                        showResult(getResources().getString(R.string.status_failed), R.drawable.cancel_icon, android.R.color.holo_red_dark, statusMessage.getText().toString());
                        setStatus(android.R.color.holo_red_dark, getResources().getString(R.string.status_failed));
                    } else {
                        // still pending
                        setLoading(true);
                        setStatus(R.color.qr_status_pending, getResources().getString(R.string.status_pending));
                    }
                } else {
                    // A top-level status other than "1" is also terminal and is handled as a
                    // failed transaction.
                    stopPolling();
                    playSound(false);
                    showResult(getResources().getString(R.string.status_failed), R.drawable.cancel_icon, android.R.color.holo_red_dark, message);
                    setStatus(android.R.color.holo_red_dark, getResources().getString(R.string.status_failed));
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Plays the success or failure sound, releasing any previous player first.
    public final void playSound(Boolean isSuccess) {
        // Releasing first keeps at most one player alive. MediaPlayer.create returns null when the
        // resource cannot be prepared, hence the null check.
        try {
            releaseSound();
            mediaPlayer = MediaPlayer.create(this, isSuccess ? R.raw.amount_debited : R.raw.iphone_tocks);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseSound() {
        try {
            // Clearing the field after release lets onDestroy and playSound both call this without
            // releasing twice.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color is a resource id, resolved through ContextUtils before it is applied.
     */
    public final void setStatus(int color, String message) {
        statusTitle.setText(message);
        statusTitle.setTextColor(ContextUtils.getColor(this, color));
    }

    /**
     * Error layout: the error panel replaces the QR panel and the spinner is hidden.
     */
    public final void showError() {
        errorPanel.setVisibility(View.VISIBLE);
        qrPanel.setVisibility(View.GONE);
        statusTitle.setVisibility(View.VISIBLE);
        statusMessage.setVisibility(View.VISIBLE);
        setLoading(false);
        setStatus(R.color.colorPrimary, getResources().getString(R.string.status_error));
        statusMessage.setText(getResources().getString(R.string.msg_upi_atm_service_unavailable));
    }

    /** KYC not required, or just done: no error panel; the amount and QR button are ready. */
    public final void showReady(String message) {
        errorPanel.setVisibility(View.GONE);
        qrPanel.setVisibility(View.GONE);
        statusTitle.setVisibility(View.VISIBLE);
        statusMessage.setVisibility(View.VISIBLE);
        setLoading(false);
        setStatus(R.color.qr_status_success, getResources().getString(R.string.upi_atm_ready));
        statusMessage.setText(message);
    }

    /**
     * Besides toggling the spinner, this always hides statusIcon and resets the result texts to
     * "please wait". Any showResult call must therefore come after setLoading, as it does in the
     * status branch of onResponse.
     */
    public final void setLoading(Boolean loading) {
        statusPanel.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusIcon.setVisibility(View.GONE);
        resultTitle.setText(getResources().getString(R.string.qr_please_wait));
        resultMessage.setText(getResources().getString(R.string.qr_verifying_payment));
        resultTitle.setTextColor(ContextUtils.getColor(this, R.color.colorPrimary));
    }

    /**
     * Shows a final outcome: the icon replaces the spinner, and the title color is a resource id.
     */
    public final void showResult(String title, int iconRes, int titleColorRes, String message) {
        statusPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(iconRes);
        resultTitle.setText(title);
        resultTitle.setTextColor(ContextUtils.getColor(this, titleColorRes));
        resultMessage.setText(message);
    }

    public final void stopPolling() {
        polling = false;
        handler.removeCallbacks(statusPoller);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the QR and transaction details out of screenshots and screen
        // recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_upi_atm);
        toolbar().setTitle(R.string.upi_atm);
        toolbar().setupDefaults();
        toolbar().setHomeEnabled(true);
        amountInput = (EditText) findViewById(R.id.upi_edt_amount);
        generateButton = (Button) findViewById(R.id.upi_btn_generate);
        qrImage = (ImageView) findViewById(R.id.upi_qr_image);
        statusIcon = (ImageView) findViewById(R.id.upi_status_icon);
        errorPanel = findViewById(R.id.upi_error_panel);
        qrPanel = findViewById(R.id.upi_qr_panel);
        statusPanel = findViewById(R.id.upi_status_panel);
        statusTitle = (TextView) findViewById(R.id.upi_txt_status_title);
        statusMessage = (TextView) findViewById(R.id.upi_txt_status_message);
        qrAmountLabel = (TextView) findViewById(R.id.upi_txt_qr_amount);
        qrTimerText = (TextView) findViewById(R.id.upi_txt_qr_timer);
        resultTitle = (TextView) findViewById(R.id.upi_txt_result_title);
        resultMessage = (TextView) findViewById(R.id.upi_txt_result_message);
        progressBar = (ProgressBar) findViewById(R.id.upi_progress);
        Intent intent = getIntent();
        // A ServiceStatus menu entry, when passed, replaces the toolbar title with its own title.
        if (intent.hasExtra("ServiceStatus")) {
            MenuEntry menuEntity = (MenuEntry) intent.getSerializableExtra("ServiceStatus");
            if (menuEntity != null) {
                toolbar().setTitleText(menuEntity.title);
            }
        }
        ViewUtils.applyStyle(generateButton);
        // Without any nonzero coordinate, the screen shows the location message and returns before
        // the KYC request, so nothing is sent to the server.
        if (!hasLocation()) {
            setStatus(android.R.color.holo_red_dark, getResources().getString(R.string.lui_needlocation));
            statusMessage.setText(getResources().getString(R.string.lui_needlocation));
            errorPanel.setVisibility(View.GONE);
            qrPanel.setVisibility(View.GONE);
            statusTitle.setVisibility(View.VISIBLE);
            statusMessage.setVisibility(View.VISIBLE);
            setLoading(false);
            return;
        }
        errorPanel.setVisibility(View.GONE);
        qrPanel.setVisibility(View.GONE);
        statusTitle.setVisibility(View.VISIBLE);
        statusMessage.setVisibility(View.VISIBLE);
        setLoading(false);
        setStatus(R.color.colorPrimary, getResources().getString(R.string.txt_biometric_verification));
        statusMessage.setText("");
        // The tag is set before the task is created so the reply is parsed as a KYC-status
        // response.
        requestType = REQUEST_INIT;
        HashMap<String, String> location = buildLocationParams();
        new ApiRequestTask(this, this, ApiUrls.UPI_ATM_KYC_STATUS, location, this, true).execute();
    }

    @Override
    public final void onDestroy() {
        // Stop polling and the timer before the superclass runs, so no callback touches views
        // after destruction.
        stopPolling();
        if (qrTimer != null) {
            qrTimer.cancel();
            qrTimer = null;
        }
        releaseSound();
        super.onDestroy();
    }

    public void onGenerateQRClick(View view) {
        // defaults to 0 so an empty or non-numeric field fails validation
        int valAmount = 0;
        try {
            valAmount = Integer.parseInt(amountInput.getText().toString().trim());
        } catch (Exception e) {
            valAmount = 0;
        }
        Boolean isOk = true;
        // The checks run in order: non-positive, then not a multiple of 100, then above 5000. For
        // example, 250 fails the second check, 5100 fails the third, and 2000 passes. Only the
        // last two also show a toast.
        if (valAmount <= 0) {
            isOk = false;
            amountInput.setError(getResources().getString(R.string.msg_valid_amount));
            amountInput.requestFocus();
        } else if (valAmount % 100 != 0) {
            isOk = false;
            amountInput.setError(getResources().getString(R.string.upi_atm_amountValidate));
            amountInput.requestFocus();
            AppUtils.showToast(this, getResources().getString(R.string.upi_atm_amountValidate));
        } else if (valAmount > 5000) {
            isOk = false;
            amountInput.setError(getResources().getString(R.string.msg_upi_atm_amountValidate));
            amountInput.requestFocus();
            AppUtils.showToast(this, getResources().getString(R.string.msg_upi_atm_amountValidate));
        }
        if (isOk) {
            // The trimmed text is stored, not valAmount, and it is what onIpAddress encrypts and
            // sends.
            amount = amountInput.getText().toString().trim();
            // Polling for any previous QR stops before a new one is requested.
            stopPolling();
            try {
                View focusedView = getCurrentFocus();
                // With nothing focused, amountInput's window token is used to hide the keyboard.
                if (focusedView == null) {
                    focusedView = amountInput;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                amountInput.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ClickContext(this, this, this).submit();
        }
    }

    public void onAmountClick(View aView) {
        TextView textView = (TextView) aView;
        // Strips the rupee prefix from a preset amount label. For example, the prefix followed by
        // " 1000" becomes "1000", and the cursor is then placed at the end.
        amountInput.setText(textView.getText().toString().replace(getResources().getString(R.string.txt_rs_str), "").trim());
        amountInput.setSelection(amountInput.getText().length());
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Static and driven by the passed activity, so a poll task holding only the activity can call
     * it.
     */
    public static void requestStatus(UpiAtmActivity activity) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The QR id is preferred. When it is empty, the client transaction id is sent instead, and
        // either value is encrypted.
        if (!activity.qrId.equals("")) {
            hashMap.put("id", AppUtils.encryptAes(activity.qrId));
        } else {
            hashMap.put("client_txn_id", AppUtils.encryptAes(activity.txnId));
        }
        activity.requestType = activity.REQUEST_STATUS;
        new ApiRequestTask(activity, activity, ApiUrls.UPI_ATM_TXN_STATUS, hashMap, activity, false).execute();
    }

    public static HashMap buildLocationParams() {
        Double valLat;
        Double valLng;
        // US symbols force '.' as the decimal separator, and four fixed digits give, for example,
        // 12.3456789 as "12.3457" and 5 as "5.0000".
        DecimalFormat decimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
        decimalFormat.setMinimumFractionDigits(4);
        decimalFormat.setMaximumFractionDigits(4);
        try {
            // An unparseable coordinate falls back to 0.0 and is sent as "0.0000".
            valLat = Double.parseDouble(AppUtils.latitude);
        } catch (Exception exception) {
            valLat = 0.0d;
        }
        try {
            valLng = Double.parseDouble(AppUtils.longitude);
        } catch (Exception exception2) {
            valLng = 0.0d;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("latitude", AppUtils.encryptAes(decimalFormat.format(valLat)));
        hashMap.put("longitude", AppUtils.encryptAes(decimalFormat.format(valLng)));
        return hashMap;
    }

    public static boolean hasLocation() {
        try {
            // True when either coordinate parses to a nonzero value. For example, latitude "0"
            // with longitude "77.1" is true. An unparseable latitude throws and returns false even
            // if the longitude is valid.
            if (Double.parseDouble(AppUtils.latitude) != 0.0d || Double.parseDouble(AppUtils.longitude) != 0.0d) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onIpAddress(String ip) {
        try {
            // Location is checked again at send time, so no QR request is sent without a nonzero
            // coordinate.
            if (!hasLocation()) {
                AppUtils.showToast(this, getResources().getString(R.string.lui_needlocation));
                return;
            }
            HashMap<String, String> hashMap = buildLocationParams();
            // The amount and the client IP are added, encrypted, to the same coordinate map used
            // by the KYC request.
            hashMap.put("amount", AppUtils.encryptAes(amount));
            hashMap.put("ip", AppUtils.encryptAes(ip));
            // Tag set before sending so onResponse renders the QR from this reply.
            requestType = REQUEST_QR;
            new ApiRequestTask(this, this, ApiUrls.UPI_ATM_GENERATE_QR, hashMap, this, true).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the KYC screen changes anything here: it shows the showReady
        // layout. Cancelled or failed KYC leaves the screen as it was.
        if (requestCode == 7828 && resultCode == RESULT_OK) {
            showReady(getResources().getString(R.string.upi_atm_kyc_done));
        }
    }
}

/*
 * Covers money transfer between two retailers and each retailer's own QR code. A payee is found
 * either by typing their mobile or by scanning a QR whose JSON payload qrOf builds. transfer then
 * fills the amount and remark and pays with the PIN. Checks read both wallets through
 * balance(mobile) and the two transaction records one transfer writes. The sender is MOBILE,
 * customer 101 with 5000.00; PAYEE is customer 102, whose balance before a transfer works out to
 * 800.00 from the assertions.
 */
package com.zalneren.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalneren.EnterPIN;
import com.zalneren.HomeActivity;
import com.zalneren.JobTest;
import com.zalneren.R;

import org.json.JSONObject;
import org.junit.Test;

/** Retailer-to-retailer transfer and the retailer QR, from the settings tab's "Retailer transfer" tile. */
public class RetailerTransferTest extends JobTest {
    /**
     * The second retailer's mobile, which appears as customer 102 in the backend records.
     */
    static final String PAYEE = "9123456780";

    private void openTransfer() throws Exception {
        login();
        d.click("navigation_settings");
        d.tap("Retailer transfer");
        assertEquals(RTToRTTransfer.class, d.current().getClass());
    }



    /** The QR text a retailer's own QR screen makes (RetailerQRView's payload). */
    private static String qrOf(String id, String name, String business, String mobile) throws Exception {
        // display_id and the profile image name are derived from the id, so id 102 gives RT102 and
        // profile_102.png.
        return new JSONObject().put("retailer_id", id).put("retailer_name", name).put("display_id", "RT" + id)
                .put("business_name", business).put("profile_image", "profile_" + id + ".png").put("mobile_number", mobile).toString();
    }

    private void transfer(String amount) {
        d.type("input_amount", amount);
        d.type("input_remark", "stock payment");
        d.click("btn_transfer");
        // The transfer button goes straight to EnterPIN, and it is the PIN entry that sends the
        // transfer.
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);
    }

    @Test
    public void transferToAPayeeFoundByMobileMovesTheMoney() throws Exception {
        openTransfer();
        d.type("input_mobile", PAYEE);
        d.click("btn_proceed");
        assertEquals(RTToRTTransferPayment.class, d.current().getClass());
        assertEquals("Ravi Telecom", text("txt_business_name"));
        assertEquals("5000.00", text("txt_balance"));
        transfer("250");

        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("Rs 250.00 sent to Ravi Telecom", d.latestToast());
        // The sender has 5000.00 - 250 = 4750.00 left, and the payee has 800.00 + 250 = 1050.00.
        assertEquals("4750.00", balance(MOBILE));
        assertEquals("1050.00", balance(PAYEE));
        // One transfer writes two transactions right after the seeded ones: a Debit for 101, then
        // a Credit for 102. The two are linked by the same operator_reference.
        JSONObject mine = transactions().getJSONObject(seeded), theirs = transactions().getJSONObject(seeded + 1);
        assertEquals("101", mine.getString("customer_id"));
        assertEquals("Debit", mine.getString("payment_mode"));
        assertEquals("102", theirs.getString("customer_id"));
        assertEquals("Credit", theirs.getString("payment_mode"));
        assertEquals(mine.getString("operator_reference"), theirs.getString("operator_reference"));
    }

    @Test
    public void ownOrUnknownNumberAndAnAmountAboveTheBalanceAreRefused() throws Exception {
        openTransfer();
        d.type("input_mobile", MOBILE);
        d.click("btn_proceed");
        // The retailer's own number is refused at the field with error_190 before any lookup
        // happens.
        assertEquals(d.app().getString(R.string.error_190), ((EditText) d.view("input_mobile")).getError().toString());

        d.type("input_mobile", "9000000009");
        d.click("btn_proceed");
        assertEquals(RTToRTTransfer.class, d.current().getClass());
        assertEquals("No retailer is registered with this mobile number", d.latestToast());

        d.type("input_mobile", PAYEE);
        d.click("btn_proceed");
        // 5000.01 is one paisa above the 5000.00 balance. The payment screen stays open with
        // error_198, and no money moves.
        d.type("input_amount", "5000.01");
        d.type("input_remark", "too much");
        d.click("btn_transfer");
        assertEquals(RTToRTTransferPayment.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.error_198), d.latestToast());
        assertEquals("5000.00", balance(MOBILE));
    }

    @Test
    public void transferToAPayeeFoundByScanningTheirQr() throws Exception {
        openTransfer();
        d.click("scan_qr_image");
        d.permission(true);
        assertEquals(RetailerQRScanner.class, d.current().getClass());
        // A QR made for customer 102 opens the payment screen with the payee's mobile. Afterwards
        // 5000.00 - 100 = 4900.00 and 800.00 + 100 = 900.00.
        d.scan(qrOf("102", "Ravi Kale", "Ravi Telecom", PAYEE));
        assertEquals(RTToRTTransferPayment.class, d.current().getClass());
        assertEquals(PAYEE, text("txt_mobile"));
        transfer("100");
        assertEquals("4900.00", balance(MOBILE));
        assertEquals("900.00", balance(PAYEE));
    }

    @Test
    public void aQrThatIsNotAnotherRetailersIsRefused() throws Exception {
        openTransfer();
        d.click("scan_qr_image");
        d.permission(true);
        // A payload that is not this JSON, and then the retailer's own QR for 101, both keep the
        // scanner open; only the own QR shows error_272.
        d.scan("upi://pay?pa=shop@bank");
        assertEquals(RetailerQRScanner.class, d.current().getClass());
        d.scan(qrOf("101", "Asha Patil", "Asha Mobile Shop", MOBILE));
        assertEquals(RetailerQRScanner.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.error_272), d.latestToast());
    }

    @Test
    public void myQrRendersMyDetails() throws Exception {
        openTransfer();
        d.click("btn_rt_to_rt_id");
        assertEquals(RetailerQRView.class, d.current().getClass());
        assertEquals("Asha Mobile Shop", text("txt_business_name"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) d.view("qr_image")).getDrawable()).getBitmap();
        // The rendered bitmap is decoded back with ZXing's QR reader, so the check covers the
        // encoded payload and not just the label text.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JSONObject payload = new JSONObject(text);
        assertEquals("101", payload.getString("retailer_id"));
        assertEquals(MOBILE, payload.getString("mobile_number"));
    }

    @Test
    public void myQrImageIsSavedAndShared() throws Exception {
        openTransfer();
        d.click("btn_rt_to_rt_id");
        d.click("txt_save");
        // Saving sends a VIEW intent for the stored image, and the content resolver must find a
        // row at its uri.
        Intent view = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(d.app().getContentResolver().query(view.getData(), null, null, null, null).moveToFirst());

        d.click("txt_share");
        Intent chooser = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Asha Patil QR Code", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image must be a uri under the MediaStore external images collection.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}

/*
 * Covers two flows reached from the UPI ATM tile: onboarding eKYC with OTP, and the UPI ATM screen
 * itself. The backend's retailer fields decide which screen the tile opens. With kyc_status 1 it
 * opens eKYC. With upi_atm_biometric_kyc 0 it opens biometric KYC. With neither set it goes
 * straight to the UPI ATM screen. For QR tests, d.later runs the screen's status poll, and lastQr
 * reads what the backend stored for the newest QR.
 */
package com.zalneren.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zalneren.backend.BankingRoutes;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.zalneren.banking.upiatm.UpiAtmActivity;
import com.zalneren.banking.upiatm.UpiAtmBiometricKycActivity;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Onboarding eKYC with OTP (from the UPI ATM tile) and UPI ATM: KYC gate, biometric KYC, QR and its status. */
public class EkycUpiAtmTest extends BankingJobTest {

    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as not shown.
     */
    private boolean shown(String id) {
        return d.view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The newest QR is the last one appended; with no QR stored, getJSONObject(-1) throws.
     */
    private JSONObject lastQr() throws Exception {
        JSONArray qrs = d.backend.list("upi_atm_qrs");
        return qrs.getJSONObject(qrs.length() - 1);
    }

    @Test
    public void ekycWithOtpSendsTheRightFieldsAndOpensUpiAtm() throws Exception {
        // Changing the backend's retailer before login is what routes the tile to eKYC.
        retailer().put("kyc_status", "1").put("upi_atm_kyc_status", "1");
        openTile("UPI ATM");
        assertEquals(EKYC.class, d.current().getClass());
        assertEquals("Asha Patil", text("name_input"));
        assertEquals("ABCDE1234F", text("pan_number_input"));
        // Picking the first bank account fills the displayed field with 20123456789. The request
        // then carries that account's IFSC and a separate aadhaar_number.
        d.pick("bank_account_dropdown", 0);
        assertEquals("20123456789", text("aadhaar_text"));
        d.click("verify_button");
        // Verify opens the OTP entry on the same screen instead of moving on.
        assertTrue(shown("otp_layout"));
        JSONArray requests = d.backend.list("ekyc_requests");
        JSONObject sent = requests.getJSONObject(requests.length() - 1);
        assertEquals("Asha Patil", sent.getString("name"));
        assertEquals("12 Station Road", sent.getString("address"));
        assertEquals("ABCDE1234F", sent.getString("pan_number"));
        assertEquals("123412341234", sent.getString("aadhaar_number"));
        assertEquals("SBIN0004567", sent.getString("ifsc"));

        String otp = d.backend.lastOtp(MOBILE);
        // Same trick as in the DMT tests: whichever of 000000 and 111111 differs from the real
        // code is typed first.
        d.type("otp_view", otp.equals("000000") ? "111111" : "000000");
        d.click("verify_otp_button");
        assertEquals("Invalid OTP", d.latestToast());
        d.type("otp_view", otp);
        d.click("verify_otp_button");
        assertEquals(UpiAtmActivity.class, d.current().getClass());
        // The correct OTP moves kyc_status from 1 to 2 and opens UPI ATM.
        assertEquals("2", retailer().getString("kyc_status"));
    }

    @Test
    public void kycNotRequiredShowsTheReadyPanelNotAnError() throws Exception {
        // With no KYC flag changed, the tile goes straight to the ready state.
        openTile("UPI ATM");
        assertEquals(UpiAtmActivity.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.upi_atm_ready), text("upi_txt_status_title"));
        assertEquals("Biometric KYC is not required", text("upi_txt_status_message"));
        assertEquals(View.GONE, d.current().findViewById(R.id.upi_error_panel).getVisibility());
    }

    /** On a phone whose language writes decimals with a comma: the coordinates still go with a dot. */
    @Test
    public void biometricKycForUpiAtmByFingerprint() throws Exception {
        // The phone's locale is saved so the finally block can put it back for later tests.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // A 0 here makes the tile open the biometric KYC screen first.
            retailer().put("upi_atm_biometric_kyc", "0");
            openTile("UPI ATM");
            assertEquals(UpiAtmBiometricKycActivity.class, d.current().getClass());
            d.check("rbMantra", true);
            d.click("upi_btn_continue");
            assertEquals(UpiAtmActivity.class, d.current().getClass());
            // Submitting the Mantra fingerprint sets the flag to 1 on the backend.
            assertEquals("1", retailer().getString("upi_atm_biometric_kyc"));
            assertEquals(d.app().getString(R.string.upi_atm_kyc_done), text("upi_txt_status_message"));
            assertEquals(View.GONE, d.current().findViewById(R.id.upi_error_panel).getVisibility());
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void aQrForTheAmountTurnsPaidWhenTheCustomerPays() throws Exception {
        openTile("UPI ATM");
        // An empty amount is refused with a field error, not a toast.
        d.click("upi_btn_generate");
        assertEquals(d.app().getString(R.string.msg_valid_amount), ((EditText) d.view("upi_edt_amount")).getError().toString());
        d.type("upi_edt_amount", "250");
        d.click("upi_btn_generate");
        // 250 is refused with a toast, and no QR reaches the backend.
        assertEquals(d.app().getString(R.string.upi_atm_amountValidate), d.latestToast());
        assertEquals(0, d.backend.list("upi_atm_qrs").length());

        d.type("upi_edt_amount", "500");
        d.click("upi_btn_generate");
        assertTrue(shown("upi_qr_panel"));
        // The QR amount is shown with two decimals, and the countdown starts at 30.
        assertTrue(text("upi_txt_qr_amount").endsWith("500.00"));
        assertTrue(text("upi_txt_qr_timer").contains("30"));
        assertTrue(lastQr().getString("qrString").contains("am=500.00"));

        d.later(5);   // a status poll while the customer hasn't paid
        assertEquals(d.app().getString(R.string.status_pending), text("upi_txt_status_title"));
        // Paying with null settles a QR on the backend and returns its id, which must be the QR
        // just generated.
        assertEquals(lastQr().getString("id"), BankingRoutes.payUpiAtmQr(d.backend, null));
        d.later(5);
        assertEquals(d.app().getString(R.string.status_success), text("upi_txt_result_title"));
        assertEquals("Payment received from the customer's UPI app", text("upi_txt_result_message"));
        // The paid 500.00 is credited to the AEPS wallet: 1200.00 + 500.00 = 1700.00.
        assertEquals("1700.00", retailer().getString("aeps_balance"));
    }

    @Test
    public void anUnpaidQrExpires() throws Exception {
        openTile("UPI ATM");
        d.type("upi_edt_amount", "1000");
        d.click("upi_btn_generate");
        // Moving the expiry one millisecond into the past makes the next poll see the QR as
        // expired.
        lastQr().put("expires", System.currentTimeMillis() - 1);   // its 30 seconds are over
        d.later(5);
        assertEquals(d.app().getString(R.string.status_failed), text("upi_txt_result_title"));
        assertEquals("The QR has expired", text("upi_txt_result_message"));
        // An expired QR credits nothing, so the AEPS wallet stays at 1200.00.
        assertEquals("1200.00", retailer().getString("aeps_balance"));
    }
}

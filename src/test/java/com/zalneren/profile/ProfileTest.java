/*
 * Exercises the profile screen opened from the profile tab: reading the retailer's details,
 * editing and saving them with a pincode lookup, and a KYC wizard whose steps need a number and
 * document images. Backend state is prepared before login by writing into the pincodes list or the
 * retailer record. Every save is checked by reading the retailer record back. openProfile expects
 * login to have run already and ends on Profile.
 */
package com.zalneren.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.otaliastudios.cameraview.DeviceCameraView;
import com.zalneren.JobTest;
import com.zalneren.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.ApiUrls;

/** The profile from the profile tab: view, edit with the pincode lookup, the KYC wizard, the photo from the camera. */
public class ProfileTest extends JobTest {

    private void openProfile() {
        // This does not log in. Callers log in first, and it is also reused after back to reopen
        // the screen.
        d.click("navigation_profile");
        d.click("fr");
        assertEquals(Profile.class, d.current().getClass());
    }

    @Test
    public void theProfileShowsTheRetailerAndAnEditIsSavedAndShownAgain() throws Exception {
        // The pincode row must exist before the app looks it up, or district and taluka would not
        // be filled.
        d.backend.list("pincodes").put(new JSONObject().put("pincode", "400001").put("taluka", "MUMBAI CITY")
                .put("district", "MUMBAI").put("state", "MAHARASHTRA"));
        login();
        openProfile();
        assertEquals("ASHA", text("profile_et_first_name"));
        assertEquals("RAMESH PATIL", text("profile_et_father_name"));
        assertEquals("411001", text("profile_et_pincode"));
        assertEquals("123412341234", text("profile_et_aadhaar_number"));
        assertTrue(!d.view("profile_et_aadhaar_number").isEnabled());   // KYC done: the documents are locked

        d.type("profile_et_occupation", "Mobile retailer");
        d.type("profile_et_city", "Mumbai");
        d.type("profile_et_pincode", "400001");   // the lookup fills taluka, district and state
        assertEquals("MUMBAI", text("profile_et_district"));
        assertEquals("MUMBAI CITY", text("profile_et_taluka"));
        d.click("profile_btn_submit");

        JSONObject user = d.backend.retailer(MOBILE);
        // Saved values come back upper-cased: "Mobile retailer" is stored as MOBILE RETAILER, and
        // "Mumbai" is shown as MUMBAI.
        assertEquals("MOBILE RETAILER", user.getString("occupation"));
        assertEquals("400001", user.getString("pincode"));
        assertEquals("MUMBAI", user.getString("district"));

        d.back();
        openProfile();
        assertEquals("MOBILE RETAILER", text("profile_et_occupation"));
        assertEquals("MUMBAI", text("profile_et_city"));
        assertEquals("400001", text("profile_et_pincode"));
    }

    @Test
    public void anEmptyFatherNameIsRefusedBeforeSending() throws Exception {
        login();
        openProfile();
        d.type("profile_et_father_name", "");
        d.type("profile_et_occupation", "Trader");
        d.click("profile_btn_submit");
        assertNotNull(((android.widget.EditText) d.view("profile_et_father_name")).getError());
        // The field error is set and occupation is still SHOPKEEPER, which shows that nothing was
        // sent.
        assertEquals("SHOPKEEPER", d.backend.retailer(MOBILE).getString("occupation"));
    }

    @Test
    public void theKycWizardChecksEachStep() throws Exception {
        // The retailer record is changed before login, so the wizard opens with an empty Aadhaar
        // number.
        d.backend.retailer(MOBILE).put("kyc_status", "1").put("aadhaar_number", "");
        login();
        openProfile();
        d.click("profile_btn_next");
        assertEquals(d.app().getString(2132017873), d.latestToast());   // Aadhaar number empty
        d.type("profile_et_aadhaar_number", "1234");
        d.click("profile_btn_next");
        assertEquals(d.app().getString(2132017916), d.latestToast());   // not 12 digits
        d.type("profile_et_aadhaar_number", "123412341234");
        d.click("profile_btn_next");
        // Twelve digits pass step 1 and the counter moves to 2. Step 2 does not pass without the
        // front photo, so the counter stays at 2.
        assertEquals("2", text("profile_tv_step_counter"));
        d.click("profile_btn_next");
        assertEquals(d.app().getString(2132017947), d.latestToast());   // the Aadhaar front photo is missing
        assertEquals("2", text("profile_tv_step_counter"));
    }
    @Test
    public void kycDocumentsFromTheCameraAndTheGalleryReachTheStandIn() throws Exception {
        // The Aadhaar number from the record is kept here, so step 1 passes at once.
        d.backend.retailer(MOBILE).put("kyc_status", "1");
        login();
        openProfile();
        d.click("profile_btn_next");   // step 1: the Aadhaar number is there

        d.click("profile_ll_aadhaar_upload");
        d.tap(d.app().getString(R.string.profile_camera));
        d.permission(true);
        assertEquals(CameraActivity.class, d.current().getClass());
        d.click("btn_capture");
        assertNotNull(((ImageView) d.view("profile_iv_aadhaar_image")).getDrawable());

        d.click("profile_ll_aadhaar_upload_back");
        d.tap(d.app().getString(R.string.profile_gallery));
        assertEquals(Intent.ACTION_PICK, d.outside.get(d.outside.size() - 1).getAction());
        File picked = new File(d.app().getCacheDir(), "picked.jpg");
        BufferedImage card = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics pen = card.getGraphics();
        pen.setColor(java.awt.Color.BLUE);
        pen.fillRect(0, 0, 100, 100);   // a card whose left half is blue, right half black
        ImageIO.write(card, "jpg", picked);
        // The gallery pick is answered with RESULT_OK and the file's uri, as the picker would
        // return.
        d.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(((ImageView) d.view("profile_iv_aadhaar_image_back")).getDrawable());
        d.click("profile_btn_next");

        d.click("profile_btn_next");   // step 3: the PAN is there
        d.click("profile_ll_pan_upload");
        d.tap(d.app().getString(R.string.profile_camera));
        d.click("btn_capture");
        d.click("profile_btn_next");

        d.click("profile_ll_photo_upload");
        d.click("btn_capture");
        // After the photo the counter reads 5, the last step, and its next sends the profile.
        assertEquals("5", text("profile_tv_step_counter"));
        d.click("profile_btn_next");   // the last step sends the profile

        JSONObject user = d.backend.retailer(MOBILE);
        // Each of the four images is stored under a path starting with uploads/101_ followed by
        // the image's field name.
        for (String image : new String[]{"aadhaar_front_image", "aadhaar_back_image", "pan_image", "photo_image"}) {
            assertTrue(image, user.getString(image).startsWith("uploads/101_" + image));
        }
        BufferedImage back = ImageIO.read(new URL(ApiUrls.imageBaseUrl + user.getString("aadhaar_back_image")));   // the picked card, cropped to 1000x500
        assertEquals(1000, back.getWidth());
        assertEquals(500, back.getHeight());
        // Going from 200x100 to 1000x500 scales by 5, so x=250 falls in the blue left half and
        // x=750 in the black right half. The low byte of getRGB is the blue channel. JPEG shifts
        // exact values, hence the thresholds above 200 and below 50.
        assertTrue(Integer.toHexString(back.getRGB(250, 250)), (back.getRGB(250, 250) & 0xff) > 200 && (back.getRGB(750, 250) & 0xff) < 50);
    }
}

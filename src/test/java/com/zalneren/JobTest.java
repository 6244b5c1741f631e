package com.zalneren;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalneren.driver.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocationServicesHolder;

/** A job run on the device against the backend stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    public static final String MOBILE = "9876543210", PASSWORD = "Retail@123", PIN = "1234";

    protected Device d;
    /** Transactions the seed already holds; the test's own come after them. */
    protected int seeded;

    @Before
    public void boot() {
        d = new Device();
        LocationServicesHolder.setLocation(18.52, 73.85);
        seeded = transactions().length();
    }

    @After
    public void close() {
        d.closeAll();
    }

    /** From the launcher to the mobile number's next screen. */
    protected void enterMobile(String mobile) throws Exception {
        d.launch();
        d.permission(true);
        d.type("mobileNumber", mobile);
        d.click("btnNext");
    }

    /** Logs the seeded retailer in with password and PIN; ends on the home screen. */
    protected void login() throws Exception {
        enterMobile(MOBILE);
        d.type("password", PASSWORD);
        d.click("btnLogin");
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    /** Types digits on the app's in-app keyboard. */
    protected void typePin(String digits) {
        for (char c : digits.toCharArray()) d.click("keyboard_" + c);
    }

    /** On the service form's confirm screen: tick the consent, go on and type the PIN. */
    protected void payWithPin() {
        d.check("s_c_consent_radio", true);
        d.click("s_c_next");
        typePin(PIN);
    }

    protected JSONArray transactions() {
        return d.backend.list("transactions");
    }

    protected JSONObject lastTransaction() throws Exception {
        return transactions().getJSONObject(transactions().length() - 1);
    }

    /** A retailer's wallet balance as the backend holds it. */
    protected String balance(String mobile) {
        return d.backend.retailer(mobile).optString("balance");
    }

    protected String balance() {
        return balance(MOBILE);
    }

    protected String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }
}

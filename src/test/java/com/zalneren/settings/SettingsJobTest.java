package com.zalneren.settings;

import static org.junit.Assert.assertEquals;

import com.zalneren.HomeActivity;
import com.zalneren.JobTest;

import org.json.JSONObject;

/** Settings jobs: they start on the home screen's settings tab. */
public abstract class SettingsJobTest extends JobTest {
    /** The titles SettingsClickListener routes by (string ids it compares the row's title with). */
    static final int HELP = 2132017585, SUPPORT = 2132018124, FAQ_ROW = 2132017493, APP_SETTINGS = 2132017240;
    static final int LOAD_MONEY = 2132017213, MY_COMMISSION = 2132017772, BANK_DETAILS = 2132017380, REGISTER_MEMBER = 2132017684,
            DISPUTES = 2132017437, DTH_CARE = 2132017410, MY_BANKS = 2132017210, REWARDS = 2132018049,
            DOWNLINE_PACKAGES = 2132017451, SET_PACKAGES = 2132018094;

    /** The seeded distributor (user type 3), upline of the seeded retailer 9876543210. */
    static final String DIST_MOBILE = "9822000100", DIST_PASSWORD = "Dist@123", DIST_PIN = "2468";

    protected void loginDistributor() throws Exception {
        enterMobile(DIST_MOBILE);
        d.type("password", DIST_PASSWORD);
        d.click("btnLogin");
        typePin(DIST_PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    /** Opens the settings tab and the row or tile with the given title. */
    protected void openSetting(int title) {
        d.click("navigation_settings");
        d.tap(d.app().getString(title));
    }

    protected JSONObject user(String customerId) {
        return d.backend.find("retailers", "customer_id", customerId);
    }
}

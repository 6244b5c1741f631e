package com.zalneren.banking;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zalneren.JobTest;
import com.zalneren.banking.aeps.pay2new.AEPSLogin;

import org.json.JSONObject;

/** Banking jobs: they start on the home screen's AEPS, Money Transfer, AEPS Payout and UPI ATM tiles. */
public abstract class BankingJobTest extends JobTest {
    /** A customer of the seed with an account at State Bank of India (balance 8450.00). */
    static final String AADHAAR = "345678901234", CUSTOMER_MOBILE = "9822012345";

    /** The seeded retailer as the backend holds it. */
    protected JSONObject retailer() {
        return d.backend.retailer(MOBILE);
    }

    /** Logs in and opens a home tile (AEPS, Money Transfer, AEPS Payout, UPI ATM). */
    protected void openTile(String tile) throws Exception {
        login();
        d.tap(tile);
    }

    /** From the AEPS dashboard: the merchant's daily login by fingerprint (Mantra). */
    protected void dailyLogin() {
        d.tap(d.app().getString(R.string.add_money));
        assertEquals(AEPSLogin.class, d.current().getClass());
        d.check("chipMantra", true);
        d.click("button_submit");
        assertEquals(MoneyTransferAEPS.class, d.current().getClass());
    }

    /** Clicks a button of row n of a list (buttons of a row have their own click listener). */
    protected void clickInRow(String list, int n, String button) {
        ListView lv = (ListView) d.view(list);
        View row = lv.getAdapter().getView(n, null, lv);
        row.findViewById(d.app().getResources().getIdentifier(button, "id", d.app().getPackageName())).performClick();
        d.settle();
    }
}

/*
 * Exercises prepaid mobile recharge. Each test logs in, taps the Prepaid tile and works on the
 * MobilePrepaid form. The number field drives the operator and circle lookup, and the amount can
 * be typed or taken from plans and offers. The local payWithPin runs proceed, wallet tick, confirm
 * and PIN in that order; tests that stop partway do these steps by hand. Outcomes are read from
 * the current screen, the receipt text, the backend's last transaction and the wallet, which
 * starts at 5000.00.
 */
package com.zalneren.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zalneren.EnterPIN;
import com.zalneren.JobTest;
import com.zalneren.R;
import com.zalneren.reports.TransactionHistory;

import org.json.JSONObject;
import org.junit.Test;

/** Prepaid mobile recharge from the home screen's Prepaid tile: form, pickers, plans, confirm, PIN, receipt. */
public class PrepaidRechargeTest extends JobTest {

    private void openPrepaid() throws Exception {
        // Every test starts here, so each begins from a fresh login on an empty form.
        login();
        d.tap("Prepaid");
        assertEquals(MobilePrepaid.class, d.current().getClass());
    }

    /** From a filled form: proceed, tick the wallet, confirm and type the PIN. */
    private void payWithPin(String pin) {
        d.click("btn_proceed_recharge");
        assertEquals(MobilePrepaidConfirm.class, d.current().getClass());
        // The wallet tick must come before confirm. Without it confirm stays on this screen, as
        // the no-PIN test shows.
        d.check("terms_radio", true);
        d.click("confirm_button");
        typePin(pin);
    }


    @Test
    public void withoutThePinTheWalletMustStillBeTicked() throws Exception {
        openPrepaid();
        // Turning validate_pin off in the pin_pref preferences removes the PIN step. This test
        // then checks that the wallet tick alone still gates the payment.
        d.app().getSharedPreferences("pin_pref", Context.MODE_PRIVATE).edit().putBoolean("validate_pin", false).commit();
        d.type("et_number", "9876543210");
        d.type("et_amount", "299");
        d.click("btn_proceed_recharge");
        // The count taken before the unticked confirm must be unchanged after it: no transaction
        // exists until terms_radio is checked.
        int paid = transactions().length();
        d.click("confirm_button");
        assertEquals(MobilePrepaidConfirm.class, d.current().getClass());
        assertEquals(paid, transactions().length());
        d.check("terms_radio", true);
        d.click("confirm_button");
        assertEquals(RechargeResponse.class, d.current().getClass());
        // 5000.00 - 299 = 4701.00, the same result as the payment made with the PIN.
        assertEquals("4701.00", balance());
    }

    @Test
    public void rechargeEndsOnTheReceiptWithTheBackendsTransactionAndTheWalletLowered() throws Exception {
        openPrepaid();
        // the number tells the operator and circle; the operator's parameters bring its remark
        d.type("et_number", "9876543210");
        assertEquals("Airtel", text("et_operator_name"));
        assertEquals("Maharashtra", text("et_circle_name"));
        assertEquals("Airtel recharges are credited at once.", text("tv_operator_remark"));
        d.type("et_amount", "299");
        d.click("btn_proceed_recharge");
        // the confirm screen shows the wallet balance
        assertEquals(d.app().getString(R.string.str_0431, "5000.00"), text("terms_radio"));
        d.check("terms_radio", true);
        d.click("confirm_button");
        typePin(PIN);

        assertEquals(RechargeResponse.class, d.current().getClass());
        JSONObject t = lastTransaction();
        assertEquals(t.getString("txn_id"), text("txt_txn_id"));
        assertEquals(d.app().getString(R.string.recharge_success), text("txt_status"));
        assertEquals("9876543210", text("txt_number"));
        // The operator and circle ids come from the number lookup, not from anything typed. The
        // amount is stored with two decimals.
        assertEquals("11", t.getString("operator_id"));
        assertEquals("13", t.getString("circle_id"));
        assertEquals("299.00", t.getString("recharge_amount"));
        assertEquals("4701.00", balance());
    }

    @Test
    public void wrongPinIsRefusedByTheBackendAndNothingIsPaid() throws Exception {
        openPrepaid();
        d.type("et_number", "9876543210");
        d.type("et_amount", "299");
        payWithPin("9999");
        assertEquals(EnterPIN.class, d.current().getClass());
        assertTrue(d.screen().contains("Invalid PIN"));
        // After a wrong PIN the app stays on EnterPIN, the transaction count equals the seeded
        // count, and the balance is untouched.
        assertEquals(seeded, transactions().length());
        assertEquals("5000.00", balance());
    }

    @Test
    public void emptyNumberIsRefused() throws Exception {
        openPrepaid();
        d.type("et_amount", "299");
        d.click("btn_proceed_recharge");
        assertEquals(MobilePrepaid.class, d.current().getClass());
        // An empty number is caught on the form itself: the screen does not move and the field
        // error is set.
        assertEquals(d.app().getString(R.string.error_empty_number), ((EditText) d.view("et_number")).getError().toString());
    }

    @Test
    public void operatorAndCircleByHandThenAmountFromAPlanCategory() throws Exception {
        openPrepaid();
        d.type("et_number", "8888888888");
        // A number with no operator match only raises a toast. Operator and circle are then chosen
        // by hand, at grid position 2 and circle position 2.
        assertEquals("Operator not found for this number", d.latestToast());
        d.click("et_operator_name");
        d.pick("select_operator_grid_view", 2);
        d.click("et_circle_name");
        d.pick("select_circle_list_view", 2);
        assertEquals("Vi", text("et_operator_name"));
        assertEquals("Delhi NCR", text("et_circle_name"));

        d.click("tv_view_plans");
        assertEquals(MobilePlansActivity.class, d.current().getClass());
        d.tap("Data");
        // Tapping the Data tab moves the pager to page 1. The list on that page is addressed as
        // plans_list:1, and its plan 0 costs 48.
        assertEquals(1, ((ViewPager) d.view("viewpager_plans")).getCurrentItem());
        d.pick("plans_list:1", 0);
        assertEquals("48", text("et_amount"));
        assertEquals("4GB data", text("tv_plan_description"));
    }

    @Test
    public void amountFromROffersAndThePlanSheet() throws Exception {
        openPrepaid();
        d.type("et_number", "9876543210");
        d.click("tv_view_offers");
        assertEquals(PlansActivity.class, d.current().getClass());
        d.pick("plans_list", 1);
        assertEquals("49", text("et_amount"));
        // The offer's description puts the plan text and its commission on separate lines.
        assertEquals("Data booster 6GB for 1 day\nCommission: 1", text("tv_plan_description"));

        d.click("tv_plan_sheet_link");
        assertEquals(PlanSheet.class, d.current().getClass());
        // The plan sheet receives the image name for operator id 11, which comes from the number
        // lookup, and its image view must end up with a drawable.
        assertEquals("plansheet_11.png", d.current().getIntent().getStringExtra("PlanImage"));
        assertNotNull(((ImageView) d.current().findViewById(2131362299)).getDrawable());
    }

    @Test
    public void numberFromContacts() throws Exception {
        openPrepaid();
        d.tapEndIcon("et_number");
        d.permission(true);
        d.contact("+91 91234 56780");
        // The contact's number is normalised: the +91 prefix and the spaces are dropped, leaving
        // ten digits. The operator lookup then runs on the result.
        assertEquals("9123456780", text("et_number"));
        assertEquals("Jio", text("et_operator_name"));
    }

    @Test
    public void recentRechargesAreListedAndOneOpens() throws Exception {
        openPrepaid();
        d.type("et_number", "9876543210");
        d.type("et_amount", "19");
        payWithPin(PIN);
        d.back();
        d.tap("Prepaid");
        // Reopening Prepaid lists the recent recharge with its amount to two decimals and its
        // success status. Tapping its number opens the history with that txn_id.
        assertEquals("19.00", text("tv_recharge_amount"));
        assertEquals(d.app().getString(R.string.label_success), text("tv_status"));
        d.tap("9876543210");
        assertEquals(TransactionHistory.class, d.current().getClass());
        assertEquals(lastTransaction().getString("txn_id"), d.current().getIntent().getStringExtra("recharge_id"));
    }

    @Test
    public void promoCodeAppliedRemovedAndItsCashbackPaid() throws Exception {
        openPrepaid();
        d.type("et_number", "9876543210");
        d.type("et_amount", "200");
        d.click("btn_proceed_recharge");
        d.click("promo_link");
        d.pick("select_promocode_list_view", 0);
        assertEquals("FIRST50", text("promo_code_view"));
        d.click("close_icon");
        // Removing the promo hides the promo row and shows the link again, so a second code can be
        // chosen.
        assertEquals(View.GONE, d.view("promo_layout").getVisibility());
        assertEquals(View.VISIBLE, d.view("promo_link").getVisibility());

        d.click("promo_link");
        d.pick("select_promocode_list_view", 1);
        assertEquals("SAVE5", text("promo_code_view"));
        d.check("terms_radio", true);
        d.click("confirm_button");
        typePin(PIN);
        assertEquals(RechargeResponse.class, d.current().getClass());
        assertEquals("2", lastTransaction().getString("promocode_id"));
        // 5000.00 - 200 = 4800.00, so the final 4810.00 shows that the second code paid a cashback
        // of 10. promocode_id 2 belongs to the second entry of the list.
        assertEquals("4810.00", balance());
    }

    @Test
    public void receiptForAPendingAndAFailedRecharge() throws Exception {
        openPrepaid();
        d.type("et_number", "9876543210");
        d.click("et_operator_name");
        // Operator position 3 replaces the looked-up one, and its recharge comes back pending with
        // status 3. The 100 is still taken: 5000.00 - 100 = 4900.00.
        d.pick("select_operator_grid_view", 3);
        d.type("et_amount", "100");
        payWithPin(PIN);
        assertEquals(d.app().getString(R.string.recharge_pending), text("txt_status"));
        assertEquals("3", lastTransaction().getString("status"));
        assertEquals("4900.00", balance());

        d.back();
        d.tap("Prepaid");
        d.type("et_number", "9876543210");
        // 6000 is above the 4900.00 left, so the recharge fails with the balance message. seeded +
        // 1 counts only the pending recharge, so the failed attempt adds no transaction and leaves
        // the balance unchanged.
        d.type("et_amount", "6000");
        payWithPin(PIN);
        assertEquals(d.app().getString(R.string.recharge_fail), text("txt_status"));
        assertEquals("Insufficient wallet balance", text("txt_message"));
        assertEquals(seeded + 1, transactions().length());
        assertEquals("4900.00", balance());
    }
}

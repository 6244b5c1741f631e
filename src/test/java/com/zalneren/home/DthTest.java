/*
 * Drives DTH recharge end to end through the test driver d. Each test logs in, opens the DTH tile,
 * picks an operator from the grid and lands on the Service form, then follows one path from there.
 * Form fields are addressed by position as float_edittext_value:N, and which field sits at each
 * position depends on the operator picked. Results are checked in three places: the screen the
 * driver is on, text on that screen, and the backend's records and wallet balance. The consent
 * text shows the balance starting at 5000.00.
 */
package com.zalneren.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalneren.JobTest;
import com.zalneren.R;
import com.zalneren.reports.TransactionHistory;

import org.json.JSONObject;
import org.junit.Test;

/** DTH through the service form from the home screen's DTH tile: recharge, its quick actions and pickers. */
public class DthTest extends JobTest {

    /** The DTH tile, then operator n of its list; ends on the service form. */
    private void openDth(int operator) throws Exception {
        // Every test calls this first, so each one starts from a fresh login. The final assertion
        // fails fast if the operator pick does not reach the service form, before any field is
        // typed.
        login();
        d.tap("DTH");
        // The grid position chooses the operator and so the form's fields. Position 0 gives a
        // Customer ID field and an amount. Position 2 gives the set-top-box and package pickers
        // used further down.
        d.pick("select_operator_grid_view", operator);
        assertEquals(Service.class, d.current().getClass());
    }

    @Test
    public void rechargeEndsOnTheReceiptWithTheWalletLowered() throws Exception {
        openDth(0);
        assertEquals("Customer ID*", text("float_edittext_label"));
        d.type("float_edittext_value:0", "1023456789");
        d.type("float_edittext_value:1", "350");
        d.click("service_recharge_btn");
        assertEquals(ServiceConfirm.class, d.current().getClass());
        // The consent text is formatted with the balance before paying, 5000.00. After paying 350
        // the balance is 5000.00 - 350 = 4650.00, which is checked at the end.
        assertEquals(d.app().getString(R.string.serviceDataSharingConsentText, "5000.00"), text("s_c_consent_radio"));
        payWithPin();

        assertEquals(RechargeResponse.class, d.current().getClass());
        JSONObject t = lastTransaction();
        assertEquals(t.getString("txn_id"), text("txt_txn_id"));
        assertEquals("1023456789", text("txt_number"));
        // The backend's transaction record carries the ids for grid position 0 and for the DTH
        // service, so a change to the grid order or to the service mapping fails here.
        assertEquals("21", t.getString("operator_id"));
        assertEquals("2", t.getString("service_id"));
        assertEquals("4650.00", balance());
    }

    @Test
    public void customerIdFoundByTheRegisteredMobile() throws Exception {
        openDth(0);
        d.tap("Find customer ID");
        assertEquals(MobileToDTHID.class, d.current().getClass());
        d.pick("operator_grid", 0);
        d.type("mobile_0589", "9123456780");
        d.click("proceed_button");
        // A mobile with no registered customer keeps the lookup screen and shows a toast. The
        // second number is registered and returns the customer ID.
        assertEquals("No customer is registered with this mobile number", d.latestToast());

        d.type("mobile_0589", "9876543210");
        d.click("proceed_button");
        assertEquals("1023456789", text("customer_id"));
        // Proceeding from the lookup returns to the Service form with the operator set and the
        // found customer ID already in field 0.
        d.click("proceed_button");
        assertEquals(Service.class, d.current().getClass());
        assertEquals("Tata Play", text("service_form_selected_operator"));
        assertEquals("1023456789", text("float_edittext_value:0"));
    }

    @Test
    public void heavyRefreshSentToTheBox() throws Exception {
        openDth(0);
        d.tap("Heavy refresh");
        assertEquals(HeavyRefresh.class, d.current().getClass());
        d.click("button_proceed");
        // Proceeding before an operator is chosen is refused with the select-operator toast, so
        // the operator pick must come before the number.
        assertEquals(d.app().getString(R.string.lbl_select_operator), d.latestToast());
        d.pick("grid_recharge_operator", 0);
        d.type("input_recharge_mobile", "1023456789");
        d.click("button_proceed");
        assertTrue(d.screen().contains("Asha Patil"));
        // The refresh is checked on the backend as well as on screen: the customer's record must
        // have gained a last_refresh field.
        assertTrue(d.backend.find("dth_customers", "customer_id", "1023456789").has("last_refresh"));
        d.click("button_close");
        assertEquals(Service.class, d.current().getClass());
    }

    @Test
    public void amountFromROffersAndThePlanSheet() throws Exception {
        openDth(0);
        d.type("float_edittext_value:0", "1023456789");
        d.tap("R Offer");
        assertEquals(PlansActivity.class, d.current().getClass());
        d.pick("plans_list", 0);
        // Plan 0 of the offers list is priced 400, and choosing it writes that price into the
        // amount field back on the form.
        assertEquals("400", text("float_edittext_value:1"));

        d.tap("Plan sheet");
        assertEquals(PlanSheet.class, d.current().getClass());
        // This only checks that the plan sheet's image view received a drawable, not which image
        // it shows.
        assertNotNull(((ImageView) d.current().findViewById(2131362299)).getDrawable());
    }

    @Test
    public void setTopBoxAndPackagePickersFillTheFormAndTheBackendTakesThem() throws Exception {
        // Operator 2's form has four fields: number, set-top box, package and amount. Clicking the
        // box and package fields opens pickers instead of taking typed text.
        openDth(2);
        d.type("float_edittext_value:0", "9876543210");
        d.click("float_edittext_value:1");
        assertEquals(SelectSetTopBox.class, d.current().getClass());
        d.pick("select_set_top_box_list_view", 0);
        assertEquals("Xstream Box", text("float_edittext_value:1"));
        d.click("float_edittext_value:2");
        assertEquals(SelectDTHBoxPackage.class, d.current().getClass());
        d.pick("select_dth_box_package_list_view", 1);
        assertEquals("Xstream Premium", text("float_edittext_value:2"));
        // Picking the package also fills its price, 2499, into field 3 as the amount, so the
        // wallet goes from 5000.00 - 2499 = 2501.00.
        assertEquals("2499", text("float_edittext_value:3"));

        d.click("service_recharge_btn");
        payWithPin();
        JSONObject t = lastTransaction();
        assertEquals("Xstream Box", t.getString("box_id"));
        assertEquals("Xstream Premium", t.getString("package"));
        assertEquals("2501.00", balance());
    }

    @Test
    public void numberFromContacts() throws Exception {
        openDth(0);
        d.tapEndIcon("float_edittext_value:0");
        // The end icon on field 0 needs the contacts permission first. Once it is granted, the
        // chosen contact's number is copied into the field.
        d.permission(true);
        d.contact("1023456789");
        assertEquals("1023456789", text("float_edittext_value:0"));
    }

    @Test
    public void promoAppliedOnTheConfirmScreenPaysItsCashback() throws Exception {
        openDth(0);
        d.type("float_edittext_value:0", "1023456789");
        d.type("float_edittext_value:1", "400");
        d.click("service_recharge_btn");
        d.click("s_c_promo_label");
        assertEquals(SelectPromocode.class, d.current().getClass());
        d.pick("select_promocode_list_view", 0);
        assertEquals("FIRST50", text("s_c_promo_amount"));
        payWithPin();
        assertEquals("1", lastTransaction().getString("promocode_id"));
        // The amount is 400 and the final balance is 4650.00, so 5000.00 - 400 = 4600.00 plus a
        // cashback of 50 was paid. promocode_id 1 belongs to the first entry of the list.
        assertEquals("4650.00", balance());
    }

    @Test
    public void recentTransactionsAreListedAndOneOpens() throws Exception {
        openDth(0);
        d.type("float_edittext_value:0", "1023456789");
        d.type("float_edittext_value:1", "350");
        d.click("service_recharge_btn");
        payWithPin();
        d.back();
        // Going back from the receipt lands on the operator grid, not on the form.
        assertEquals(SelectOperator.class, d.current().getClass());
        d.pick("select_operator_grid_view", 1);
        // After picking operator 1, the recent recharge to 1023456789 can be tapped. Opening it
        // passes that transaction's txn_id as the recharge_id extra.
        d.tap("1023456789");
        assertEquals(TransactionHistory.class, d.current().getClass());
        assertEquals(lastTransaction().getString("txn_id"), d.current().getIntent().getStringExtra("recharge_id"));
    }

    /** The form's plans action: the operator's plans by period; the checked period's price fills the amount. */
    @Test
    public void dthPlansByPeriodReturnTheCheckedPrice() throws Exception {
        openDth(0);
        d.type("float_edittext_value:0", "1023456789");
        d.tap("View plans");
        assertEquals(DTHPlansActivity.class, d.current().getClass());
        // The plans screen opens with the first period selected at 350. Choosing 3 months switches
        // the shown price to 1020, and tapping the plan returns that checked price rather than the
        // first one.
        assertEquals("350", text("tv_plan_price"));
        d.tap("3 months");
        assertEquals("1020", text("tv_plan_price"));
        d.tap("Hindi Basic");
        assertEquals(Service.class, d.current().getClass());
        assertEquals("1020", text("float_edittext_value:1"));
        // The plan label on the form combines the plan name with the chosen period.
        assertEquals("Hindi Basic (3 months)", text("service_form_plan_textview"));
    }

    /** DTHWrongRecharge: SelectOperator's card that opens it is always hidden, so it is started here directly. */
    @Test
    public void wrongRechargeIsReportedForARechargeMade() throws Exception {
        openDth(0);
        d.type("float_edittext_value:0", "1023456789");
        d.type("float_edittext_value:1", "350");
        d.click("service_recharge_btn");
        payWithPin();

        // No extra is passed, so the request is matched to a recharge only through the wrong
        // number typed on the screen.
        d.start(DTHWrongRecharge.class, new Intent(d.app(), DTHWrongRecharge.class));
        // An empty submit sets an error on the wrong-number field before anything is sent.
        d.click("btn_submit_wrong_recharge");
        assertEquals(d.app().getString(R.string.error_dth_wrong_number), ((EditText) d.view("et_wrong_number")).getError().toString());
        d.type("et_wrong_number", "1023456788");
        d.type("et_correct_number", "1023456789");
        d.click("btn_submit_wrong_recharge");
        // 1023456788 has no recharge and is refused. 1023456789, the number just recharged, is
        // accepted, and the stored request carries that recharge's txn_id.
        assertEquals("No DTH recharge found to 1023456788", d.latestToast());
        d.type("et_wrong_number", "1023456789");
        d.type("et_correct_number", "1023456790");
        d.type("et_remark", "typed one digit wrong");
        d.click("btn_submit_wrong_recharge");
        assertEquals("Your request has been registered", d.latestToast());
        JSONObject request = d.backend.list("wrong_recharge_requests").getJSONObject(0);
        assertEquals(lastTransaction().getString("txn_id"), request.getString("txn_id"));
        assertEquals("1023456790", request.getString("correct_number"));
    }
}

/*
 * Runs bill payments from home tiles through the operator's generated form. The flow is: fill the
 * fields, fetch or enter the amount, confirm, then land on the receipt. Field ids ending in a
 * colon and a number address the form's repeated fields, counting from 0. Some fields open a
 * picker (billing unit, circle, date, VIP number, plan) whose choice fills one or more fields.
 * Balance checks start from 5000.00.
 */
package com.zalneren.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.zalneren.JobTest;
import com.zalneren.R;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Bill payments through the service form from the home screen's tiles (Electricity, Gas, Postpaid,
 * OTT): the operator's fields, bill fetch, the pickers that fill sub-fields, confirm and receipt.
 */
public class BillPaymentTest extends JobTest {

    /** Electricity: state, then the state's only operator opens the form. */
    private void openElectricity() throws Exception {
        // The first state has only one operator, so the form opens with MSEDCL already selected.
        login();
        d.tap("Electricity");
        assertEquals(SelectState.class, d.current().getClass());
        d.pick("select_state_list_view", 0);
        assertEquals(Service.class, d.current().getClass());
        assertEquals("MSEDCL", text("service_form_selected_operator"));
    }

    @Test
    public void electricityBillFetchedAndPaidEndsOnTheReceipt() throws Exception {
        openElectricity();
        d.type("float_edittext_value:0", "170012345678");
        // This field is filled by a picker rather than typed, so clicking it opens the
        // billing-unit list.
        d.click("float_edittext_value:1");
        assertEquals(SelectBillingUnit.class, d.current().getClass());
        d.pick("list_view", 0);
        // The picked unit is shown by its code, 4637, which also goes to the backend as
        // billing_unit.
        assertEquals("4637", text("float_edittext_value:1"));
        d.tap("Fetch bill");

        assertEquals(ServiceConfirm.class, d.current().getClass());
        assertEquals("1250.00", text("s_c_amount"));
        // The fetched bill number sits on the confirm screen's second bill row.
        assertEquals("MS-2024-0007", text("bill_row_value:1"));
        payWithPin();

        assertEquals(RechargeResponse.class, d.current().getClass());
        JSONObject t = lastTransaction();
        assertEquals(t.getString("txn_id"), text("txt_txn_id"));
        assertEquals("170012345678", text("txt_number"));
        assertEquals("4637", t.getString("billing_unit"));
        // Paying marks the fetched bill as paid on the backend.
        assertEquals("1", d.backend.find("bills", "bill_number", "MS-2024-0007").getString("paid"));
        // The 1250.00 bill leaves 5000.00 - 1250.00 = 3750.00.
        assertEquals("3750.00", balance());
    }

    @Test
    public void withoutThePinTheConsentIsStillNeeded() throws Exception {
        openElectricity();
        // Turns PIN validation off. commit writes synchronously, so the setting holds before the
        // next click.
        d.app().getSharedPreferences("pin_pref", Context.MODE_PRIVATE).edit().putBoolean("validate_pin", false).commit();
        d.type("float_edittext_value:0", "170012345678");
        d.click("float_edittext_value:1");
        d.pick("list_view", 0);
        d.tap("Fetch bill");
        int paid = transactions().length();
        // Without consent, Next stays on the confirm screen and records nothing.
        d.click("s_c_next");
        assertEquals(ServiceConfirm.class, d.current().getClass());
        assertEquals(paid, transactions().length());
        d.check("s_c_consent_radio", true);
        d.click("s_c_next");
        assertEquals(RechargeResponse.class, d.current().getClass());
        // Once consent is given, exactly one transaction is added, with no PIN asked.
        assertEquals(paid + 1, transactions().length());
    }

    @Test
    public void missingRequiredFieldsAreRefusedAsTheFormSays() throws Exception {
        openElectricity();
        d.tap("Fetch bill");
        // A typed field that is empty is refused with an error on the field itself.
        assertEquals("Please enter Consumer Number.", ((EditText) d.view("float_edittext_value:0")).getError().toString());
        d.type("float_edittext_value:0", "170012345678");
        d.tap("Fetch bill");
        // A picker field that is empty is refused with a toast, and the form stays open.
        assertEquals("Please select Billing Unit.", d.latestToast());
        assertEquals(Service.class, d.current().getClass());
    }

    @Test
    public void postpaidOperatorByPickerThenOperatorAndCircleFromTheNumber() throws Exception {
        login();
        d.tap("Postpaid");
        // The second operator has a VIP Number field. Clicking the operator name reopens the
        // operator grid to switch to Airtel Postpaid.
        d.pick("select_operator_grid_view", 1);
        assertEquals("VIP Number*", text("float_edittext_label"));
        d.click("service_form_selected_operator");
        assertEquals(SelectOperator.class, d.current().getClass());
        d.pick("select_operator_grid_view", 0);
        assertEquals("Airtel Postpaid", text("service_form_selected_operator"));

        d.type("float_edittext_value:0", "9876543210");
        // Typing the mobile number fills its circle, Maharashtra. Picking a circle overrides that.
        assertEquals("Maharashtra", text("float_edittext_value:1"));
        d.click("float_edittext_value:1");
        assertEquals(SelectCircle.class, d.current().getClass());
        d.pick("select_circle_list_view", 3);
        assertEquals("Mumbai", text("float_edittext_value:1"));

        d.tap("Fetch bill");
        assertEquals("499.00", text("s_c_amount"));
        payWithPin();
        // Mumbai is sent as circle id 25.
        assertEquals("25", lastTransaction().getString("circle_id"));
        // 5000.00 - 499.00 = 4501.00.
        assertEquals("4501.00", balance());
    }

    @Test
    public void gasBillDateFromThePickerGoesInTheOperatorsFormat() throws Exception {
        login();
        d.tap("Gas");
        d.type("float_edittext_value:0", "210000123456");
        d.click("float_edittext_value:1");
        // The month is given as 7 and shows as 07, so d.date takes months counted from 1.
        d.date(2024, 7, 1);
        assertEquals("01/07/2024", text("float_edittext_value:1"));
        d.tap("Fetch bill");
        assertEquals("610.00", text("s_c_amount"));
        payWithPin();
        // The date shows as day/month/year but is sent as year-month-day.
        assertEquals("2024-07-01", lastTransaction().getString("bill_date"));
        assertEquals("4390.00", balance());
    }

    @Test
    public void vipNumberPickerFillsNumberAndAmountAndTheBackendHoldsItsPrice() throws Exception {
        login();
        d.tap("Postpaid");
        d.pick("select_operator_grid_view", 1);
        d.click("float_edittext_value:0");
        assertEquals(SelectVIPNumber.class, d.current().getClass());
        // Buying the second VIP number fills both the number and its price, 1499.
        d.click("btn_buy:1");
        assertEquals("9000090000", text("float_edittext_value:0"));
        assertEquals("1499", text("float_edittext_value:1"));

        // Lowering the amount to 999 is accepted by the form, but the backend refuses it.
        d.type("float_edittext_value:1", "999");
        d.click("service_recharge_btn");
        payWithPin();
        assertEquals(d.app().getString(R.string.recharge_fail), text("txt_status"));
        assertEquals("The amount for this VIP Number is Rs 1499", text("txt_message"));
        assertEquals("9000090000", text("txt_number"));
        // A failed payment leaves the wallet untouched at 5000.00.
        assertEquals("5000.00", balance());
    }

    @Test
    public void ottPlanPickerFillsPlanAndAmount() throws Exception {
        login();
        d.tap("OTT");
        d.type("float_edittext_value:0", "9876543210");
        d.click("float_edittext_value:1");
        assertEquals(SelectOTTPlan.class, d.current().getClass());
        d.pick("select_ottplan_list_view", 1);
        // The second plan fills its code and price. The backend later records it as plan 2, not by
        // its code.
        assertEquals("SLIV-Y", text("float_edittext_value:1"));
        assertEquals("999", text("float_edittext_value:2"));
        d.click("service_recharge_btn");
        payWithPin();
        assertEquals(RechargeResponse.class, d.current().getClass());
        assertEquals("2", lastTransaction().getString("plan"));
        // 5000.00 - 999.00 = 4001.00.
        assertEquals("4001.00", balance());
    }
}

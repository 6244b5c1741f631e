/*
 * Drives the add-money flows from the home screen through d, each test starting from the seeded
 * retailer's balance of 5000.00. addMoney logs in and picks the top-up method. Each test then
 * triggers the form's validation messages in the order the form raises them, answers the payment
 * through d.pay, and reads the backend lists to check what was stored and what the balance became.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalneren.add_money.AddMoneyPaymentOption1;
import com.zalneren.add_money.FundRequest;
import com.zalneren.payment_gateway.tez_gateway.TezGatewayPayment;
import com.zalneren.payment_gateway.upi_gateway.UpiGatewayOrder;
import com.zalneren.payment_gateway.upi_gateway.UpiPayment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Add money from the home screen: fund request, UPI (app or gateway page) and the payment link. */
public class AddMoneyTest extends JobTest {

    /**
     * Returns null when the field has no error set, so assertEquals can tell a field with no error
     * from one with an error.
     */
    private String error(String id) {
        CharSequence e = ((EditText) d.view(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Home, add money, then the top-up method (0 fund request, 1 payment gateway). */
    private void addMoney(int method) throws Exception {
        login();
        d.click("service_layout_1");
        d.pick("listView", method);
    }

    /**
     * Lists grow by appending, so the last element is the newest order; on an empty list
     * getJSONObject(-1) throws.
     */
    private JSONObject lastOrder() throws Exception {
        JSONArray orders = d.backend.list("payment_orders");
        return orders.getJSONObject(orders.length() - 1);
    }

    @Test
    public void fundRequestIsCheckedAndKeptPending() throws Exception {
        addMoney(0);
        assertEquals(FundRequest.class, d.current().getClass());
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.select_bank_account), d.latestToast());
        d.pick("bankAccounDropdown", 1);
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.enter_payment_date), d.latestToast());
        d.click("payment_date");
        d.date(2026, 12, 14);
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.payment_mode_select), d.latestToast());
        d.pick("payment_mode", 5);
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.enter_utr_no), error("utr_no"));
        d.type("utr_no", "HDFCN20");
        d.click("send_request_btn");
        // A seven-character UTR is refused for NEFT, and the twelve-character one below is
        // accepted.
        assertEquals(d.app().getString(R.string.invalid_neft_utr_no), error("utr_no"));
        d.type("utr_no", "HDFCN2026999");
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.invalid_amount), error("amount"));
        d.type("amount", "200");
        d.click("send_request_btn");
        // 200 is below the minimum of 500 named in the message.
        assertEquals(d.app().getString(R.string.must_grater_zero, "500"), error("amount"));
        d.type("amount", "1500");
        d.click("send_request_btn");
        assertEquals(d.app().getString(R.string.enter_remark), error("remarks"));
        d.type("remarks", "Shop stock");
        d.click("send_request_btn");
        assertEquals(HomeActivity.class, d.current().getClass());
        JSONArray requests = d.backend.list("fund_requests");
        JSONObject f = requests.getJSONObject(requests.length() - 1);
        assertEquals("101", f.getString("customer_id"));
        assertEquals("1500.00", f.getString("amount"));
        assertEquals("HDFC Bank - 50200012345678", f.getString("to_bank"));
        assertEquals("NEFT", f.getString("payment_mode"));
        assertEquals("HDFCN2026999", f.getString("utr_number"));
        assertEquals("2026-12-14", f.getString("payment_date"));
        assertEquals("1", f.getString("status"));
        // The request has moved no money yet, so the home balance is still 5000.00.
        assertEquals("5000.00", text("balance_text"));
    }

    /** UPI through a UPI app: the app answers unpaid, so the wallet stays as it was. */
    @Test
    public void upiAppPaymentLeftUnpaidLeavesTheBalance() throws Exception {
        addMoney(1);
        assertEquals(AddMoneyPaymentOption1.class, d.current().getClass());
        d.pick("listView", 0);
        assertEquals(UpiPayment.class, d.current().getClass());
        d.click("btn_pay");
        // The amount is checked for presence, then against a minimum of 100 (50 fails) and a
        // maximum of 50000 (60000 fails).
        assertEquals(d.app().getString(R.string.enter_amount), error("amount_input"));
        d.type("amount_input", "50");
        d.click("btn_pay");
        assertEquals(d.app().getString(R.string.min_amount_required, "100"), error("amount_input"));
        d.type("amount_input", "60000");
        d.click("btn_pay");
        assertEquals(d.app().getString(R.string.max_amount_required, "50000"), error("amount_input"));
        d.type("amount_input", "750");
        d.click("btn_pay");
        d.click("phonepe_option");
        Intent upi = d.outside.get(d.outside.size() - 1);
        assertEquals("com.phonepe.app", upi.getPackage());
        assertTrue(upi.getDataString().startsWith("upi://pay?"));
        assertEquals("FAILED", d.pay(false).getString("status"));
        d.back();
        // The unpaid answer credits nothing, so the balance stays at 5000.00.
        assertEquals("5000.00", text("balance_text"));
    }

    /** UPI above the app limit is paid on the gateway's page, whose script closes the screen; paid credits the wallet. */
    @Test
    public void gatewayPagePaymentPaidCreditsTheWallet() throws Exception {
        addMoney(1);
        d.pick("listView", 0);
        // Where 750 led to the UPI app choice, 3000 opens the gateway page in UpiGatewayOrder.
        d.type("amount_input", "3000");
        d.click("btn_pay");
        assertEquals(UpiGatewayOrder.class, d.current().getClass());
        assertEquals("SUCCESS", d.pay(true).getString("status"));
        // The page's paid answer goes through the script bridge, which shows the page's message as
        // a toast and finishes UpiGatewayOrder, leaving the payment options screen on top.
        assertEquals(AddMoneyPaymentOption1.class, d.current().getClass());
        assertEquals("Payment successful", d.latestToast());
        d.back();
        // 5000.00 plus the 3000 paid gives 8000.00, and the newest backend transaction records
        // that credit.
        assertEquals("8000.00", text("balance_text"));
        JSONArray txns = d.backend.list("transactions");
        JSONObject topup = txns.getJSONObject(txns.length() - 1);
        assertEquals("add_money", topup.getString("kind"));
        assertEquals("3000.00", topup.getString("credit"));
    }

    /** The payment link opens in a custom tab; the wallet is credited once the payer has paid. */
    @Test
    public void paymentLinkOpensInACustomTab() throws Exception {
        addMoney(1);
        d.pick("listView", 1);
        assertEquals(TezGatewayPayment.class, d.current().getClass());
        d.click("tgp_pay_button");
        assertEquals(d.app().getString(R.string.pleaseEnterValidAmountEditTextError), error("tgp_amount"));
        d.type("tgp_amount", "1200");
        d.click("tgp_pay_button");
        Intent tab = d.outside.get(d.outside.size() - 1);
        // The session extra shows that the link was launched as a custom tab rather than as a
        // plain browser intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // The tab's URL is BASE + "gateway/" + the id of the order just created, and that order
        // stays PENDING until it is paid.
        assertEquals(unnamed.ApiUrls.BASE + "gateway/" + lastOrder().getString("order_id"), tab.getDataString());
        assertEquals("PENDING", lastOrder().getString("status"));
        d.pay(true);
        d.back();
        // Paying 1200 raises the balance from 5000.00 to 6200.00.
        assertEquals("6200.00", text("balance_text"));
    }
}

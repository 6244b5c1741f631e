/*
 * Backend stand-in: add money. The company's bank accounts and the fund-request minimum, fund
 * requests (kept in fund_requests, pending until the company approves them), and payment-gateway
 * orders (payment_orders) for UPI and the payment link. An order credits the wallet only when the
 * payment provider reports it paid (PaymentGateway, the stand-in of the UPI apps and the gateway).
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;

import com.zalneren.backend.Backend.Access;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class MoneyRoutes implements Backend.Routes {

    /** Payment-mode codes of the fund request form (its ItemSelectListener) and their names. */
    static final String[][] MODES = {{"1", "Bank deposit"}, {"2", "Self deposit"}, {"7", "Bank transfer"}, {"8", "Google Pay"},
            {"9", "PhonePe"}, {"5", "NEFT"}, {"6", "RTGS"}, {"10", "IMPS"}};

    /** The gateway operators of the Payment Gateway service (23): UPI, and the payment link. */
    static final String UPI_OPERATOR = "195", LINK_OPERATOR = "196";

    @Override
    public void register(Backend b) {
        // The company's accounts a fund request names; an account's id is its place in the list.
        b.on(ApiUrls.BANK_ACCOUNTS, Access.PIN, r -> {
            JSONArray out = new JSONArray(), all = b.list("company_bank_accounts");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                out.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", a.getString("name")).put("account_number", a.getString("account_number")));
            }
            return ok("Bank accounts").put("data", out);
        });

        b.on(ApiUrls.FUND_REQUEST_LOCK, Access.PIN, r -> ok("Fund request minimum")
                .put("data", new JSONObject().put("fund_request_lock", b.state.getJSONObject("add_money").getString("fund_request_lock"))));

        b.on(ApiUrls.FUND_REQUEST, Access.PIN, r -> {
            JSONArray banks = b.list("company_bank_accounts");
            int bank;
            try {
                bank = Integer.parseInt(r.s("to_bank")) - 1;
            } catch (NumberFormatException e) {
                bank = -1;
            }
            if (bank < 0 || bank >= banks.length()) return fail("Select a bank account");
            String mode = null;
            for (String[] m : MODES) if (m[0].equals(r.s("payment_mode"))) mode = m[1];
            if (mode == null) return fail("Select a payment mode");
            if (r.s("utr_number").trim().isEmpty()) return fail("Enter the reference number");
            if (!r.s("payment_date").matches("\\d{4}-\\d{2}-\\d{2}")) return fail("Enter the payment date");
            BigDecimal amount = amount(r.s("amount"));
            BigDecimal lock = new BigDecimal(b.state.getJSONObject("add_money").getString("fund_request_lock"));
            if (amount.signum() <= 0 || amount.compareTo(lock) < 0) return fail("The amount must be at least " + lock.toPlainString());
            if (r.s("remark").trim().isEmpty()) return fail("Enter a remark");
            JSONArray all = b.list("fund_requests");
            for (int i = 0; i < all.length(); i++) {
                JSONObject f = all.getJSONObject(i);
                if (f.optString("utr_number").equalsIgnoreCase(r.s("utr_number").trim()) && !"3".equals(f.optString("status"))) {
                    return fail("A request with this reference number is already there");
                }
            }
            JSONObject account = banks.getJSONObject(bank);
            JSONObject f = new JSONObject();
            f.put("id", b.nextId("FR"));
            f.put("customer_id", r.user.getString("customer_id"));
            f.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            f.put("to_bank", account.getString("name") + " - " + account.getString("account_number"));
            f.put("to_bank_id", r.s("to_bank"));
            f.put("from_bank", "");
            f.put("payment_mode", mode);
            f.put("payment_mode_code", r.s("payment_mode"));
            f.put("utr_number", r.s("utr_number").trim());
            f.put("payment_date", r.s("payment_date"));
            f.put("remark", r.s("remark").trim());
            f.put("fund_request_type", r.s("fund_request_type"));
            f.put("status", "1");
            f.put("request_date", Backend.now());
            f.put("process_date", "");
            all.put(f);
            return ok("Fund request " + f.getString("id") + " sent, it will be credited once approved");
        });

        // UPI: an order, paid in a UPI app (the intents) or, above the intent limit, on the gateway's page (url).
        b.on(ApiUrls.UPI_PAYMENT, Access.PIN, r -> {
            Object order = order(b, r, UPI_OPERATOR);
            if (!(order instanceof JSONObject) || !((JSONObject) order).has("order_id")) return order;
            JSONObject o = (JSONObject) order;
            JSONObject reply = ok("Order created").put("url", page(o)).put("order_id", o.getString("order_id"));
            // up to the intent limit the payer may use a UPI app; above it only the gateway's page
            JSONArray apps = b.state.getJSONObject("add_money").getJSONArray("upi_apps");
            BigDecimal limit = new BigDecimal(b.state.getJSONObject("add_money").getString("upi_intent_limit"));
            if (apps.length() > 0 && new BigDecimal(o.getString("amount")).compareTo(limit) <= 0) {
                JSONObject intents = new JSONObject();
                String link = "upi://pay?pa=" + b.state.getJSONObject("add_money").getString("upi_id") + "&pn=Zalneren&tr=" + o.getString("order_id")
                        + "&am=" + o.getString("amount") + "&cu=INR";
                for (int i = 0; i < apps.length(); i++) intents.put(apps.getString(i), link);
                reply.put("upi_intent", intents);
            }
            return reply;
        });

        // The payment link, opened in a custom tab.
        b.on(ApiUrls.TEZ_PAYMENT_URL, Access.PIN, r -> {
            Object order = order(b, r, LINK_OPERATOR);
            if (!(order instanceof JSONObject) || !((JSONObject) order).has("order_id")) return order;
            return ok("Order created").put("url", page((JSONObject) order));
        });

        // The gateway's payment page (what the web view and the custom tab load).
        b.on(ApiUrls.BASE + "gateway", Access.PUBLIC, r -> {
            JSONObject o = b.find("payment_orders", "order_id", r.path.substring(r.path.lastIndexOf('/') + 1));
            String html = o == null ? "<h1>Unknown order</h1>"
                    : "<h1>Pay Rs " + o.getString("amount") + "</h1><p>Order " + o.getString("order_id") + ": " + o.getString("status") + "</p>";
            return new Backend.Raw("text/html", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String page(JSONObject order) throws Exception {
        return ApiUrls.BASE + "gateway/" + order.getString("order_id");
    }

    /** A pending order for the amount, within the gateway operator's limits. */
    static Object order(Backend b, Backend.Request r, String operatorId) throws Exception {
        JSONObject op = b.find("operators", "operator_id", operatorId);
        BigDecimal amount = amount(r.s("amount"));
        if (op == null) return fail("This payment method is not available");
        if (amount.signum() <= 0) return fail("Enter the amount");
        if (amount.compareTo(new BigDecimal(op.getString("min_amount"))) < 0) return fail("The amount must be at least " + op.getString("min_amount"));
        if (amount.compareTo(new BigDecimal(op.getString("max_amount"))) > 0) return fail("The amount must be at most " + op.getString("max_amount"));
        JSONObject o = new JSONObject();
        o.put("order_id", b.nextId("ORD"));
        o.put("customer_id", r.user.getString("customer_id"));
        o.put("operator_id", operatorId);
        o.put("operator_name", op.getString("operator_name"));
        o.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.put("status", "PENDING");
        o.put("created_at", Backend.now());
        b.list("payment_orders").put(o);
        return o;
    }

    /**
     * The provider's word on an order: paid credits the wallet once and records the top-up; not paid
     * marks the order failed. An order that is already settled stays as it is.
     */
    static synchronized JSONObject settle(Backend b, String orderId, boolean paid) throws Exception {
        JSONObject o = b.find("payment_orders", "order_id", orderId);
        if (o == null) throw new IllegalArgumentException("no payment order " + orderId);
        if (!"PENDING".equals(o.getString("status"))) return o;
        if (!paid) {
            o.put("status", "FAILED");
            return o;
        }
        JSONObject user = b.find("retailers", "customer_id", o.getString("customer_id"));
        BigDecimal amount = new BigDecimal(o.getString("amount"));
        b.credit(user, "balance", amount);
        String utr = "UTR" + orderId.replaceAll("\\D", "") + System.currentTimeMillis() % 100000;
        o.put("status", "SUCCESS").put("utr_number", utr);
        JSONObject txn = new JSONObject();
        txn.put("kind", "add_money").put("service_id", "23").put("service", "Payment Gateway");
        txn.put("operator_id", o.getString("operator_id")).put("operator_name", o.getString("operator_name")).put("api_name", o.getString("operator_name"));
        txn.put("icon", "operator_" + o.getString("operator_id") + ".png").put("number", user.getString("mobile"));
        txn.put("amount", o.getString("amount")).put("commission", "0.00").put("surcharge", "0.00").put("status", "1");
        txn.put("wallet", "balance").put("debit", "0.00").put("credit", o.getString("amount"));
        txn.put("utr_number", utr).put("payment_mode", UPI_OPERATOR.equals(o.getString("operator_id")) ? "UPI" : "Payment link");
        txn.put("order_id", orderId);
        b.record(user, txn);
        return o;
    }
}

/*
 * Backend stand-in: recharges, bill payments, DTH, plans, retailer transfer. Its data lives in
 * seed.json: operators (each with the field list of its server-driven form), circles, states,
 * number series, plans, R-offers, DTH plans and customers, promo codes, set-top boxes and box
 * packages, VIP numbers, billing units, OTT plans and bills. A recharge or payment checks the
 * operator's fields, the PIN and the wallet, debits it and records the transaction under the
 * field names the reports read (TransactionHistory).
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;
import static com.zalneren.backend.Backend.status;

import com.zalneren.backend.Backend.Access;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class RechargeRoutes implements Backend.Routes {

    private Backend b;

    @Override
    public void register(Backend backend) {
        this.b = backend;

        // Operators of a service (and of a state, for state-wise electricity).
        b.on(ApiUrls.OPERATORS, Access.PIN, r -> {
            String service = r.s("service_id"), state = r.s("state_id");
            JSONArray out = new JSONArray();
            JSONArray all = b.list("operators");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (!o.getString("service_id").equals(service)) continue;
                if (!state.isEmpty() && !state.equals(o.optString("state_id"))) continue;
                out.put(new JSONObject().put("operator_id", o.getString("operator_id"))
                        .put("operator_name", o.getString("operator_name")).put("icon", o.getString("icon")));
            }
            if (out.length() == 0) return fail("No operators for this service");
            return ok("Operators").put("data", out);
        });

        // One operator: its flags and its form's fields (the app reads parameters and services as
        // JSON text).
        b.on(ApiUrls.OPERATOR_DETAILS, Access.PIN, r -> {
            JSONObject o = b.find("operators", "operator_id", r.s("operator_id"));
            if (o == null) return fail("Operator not found");
            JSONObject d = new JSONObject(o.toString());
            d.put("parameters", o.getJSONArray("parameters").toString());
            d.put("services", o.getJSONObject("services").toString());
            return ok("Operator details").put("data", d);
        });

        b.on(ApiUrls.OPERATORS_URL, Access.PIN, r -> ok("Circles").put("data", b.list("circles")));

        b.on(ApiUrls.STATES, Access.PIN, r -> ok("States").put("data", b.list("states")));

        // The operator and circle of a number, by its series.
        b.on(ApiUrls.numberInfoUrl, Access.PIN, r -> {
            String number = r.s("number"), service = r.s("service_type");
            JSONObject best = null;
            JSONArray series = b.list("number_series");
            for (int i = 0; i < series.length(); i++) {
                JSONObject s = series.getJSONObject(i);
                if (s.getString("service_id").equals(service) && number.startsWith(s.getString("series"))
                        && (best == null || s.getString("series").length() > best.getString("series").length())) best = s;
            }
            if (best == null) return fail("Operator not found for this number");
            JSONObject op = b.find("operators", "operator_id", best.getString("operator_id"));
            JSONObject circle = b.find("circles", "circle_id", best.getString("circle_id"));
            return ok("Number info").put("data", new JSONObject().put("operator_id", op.getString("operator_id"))
                    .put("operator_name", op.getString("operator_name")).put("circle_id", circle.getString("circle_id"))
                    .put("circle_name", circle.getString("circle_name")));
        });

        // The last recharges of this retailer for a service.
        b.on(ApiUrls.PARAMETERS_URL, Access.PIN, r -> {
            JSONArray out = new JSONArray();
            JSONArray txns = b.list("transactions");
            for (int i = txns.length() - 1; i >= 0 && out.length() < 5; i--) {
                JSONObject t = txns.getJSONObject(i);
                if (!t.optString("customer_id").equals(r.user.getString("customer_id")) || !t.optString("service_id").equals(r.s("service_type"))) continue;
                out.put(new JSONObject().put("recharge_id", t.getString("txn_id")).put("operator_id", t.getString("operator_id"))
                        .put("operator_image", t.getString("icon")).put("number", t.getString("number"))
                        .put("amount", t.getString("recharge_amount")).put("date", t.getString("recharge_date")).put("status", t.getString("status")));
            }
            return ok("Recent transactions").put("data", out);
        });

        // Plans of an operator (for a circle), by category.
        b.on(ApiUrls.mobilePlansUrl, Access.PIN, r -> {
            JSONObject data = new JSONObject();
            JSONArray plans = b.list("plans");
            for (int i = 0; i < plans.length(); i++) {
                JSONObject p = plans.getJSONObject(i);
                if (!p.getString("operator_id").equals(r.s("operator"))) continue;
                if (!p.getString("circle_id").isEmpty() && !p.getString("circle_id").equals(r.s("circle"))) continue;
                if (!data.has(p.getString("category"))) data.put(p.getString("category"), new JSONArray());
                data.getJSONArray(p.getString("category")).put(new JSONObject().put("rs", p.getString("rs"))
                        .put("desc", p.getString("desc")).put("validity", p.getString("validity")));
            }
            if (data.length() == 0) return fail("No plans for this operator and circle");
            return ok("Plans").put("data", data);
        });

        // R-offers: the operator's offers for one valid number.
        b.on(ApiUrls.plans, Access.PIN, r -> {
            if (!r.s("number").matches("[0-9]{10,12}")) return fail("Enter a valid number");
            JSONArray out = new JSONArray();
            JSONArray offers = b.list("roffers");
            for (int i = 0; i < offers.length(); i++) {
                JSONObject o = offers.getJSONObject(i);
                if (o.getString("operator_id").equals(r.s("operator"))) out.put(o);
            }
            if (out.length() == 0) return fail("No offers for this number");
            return ok("Offers").put("data", out);
        });

        b.on(ApiUrls.dthPlansUrl, Access.PIN, r -> {
            JSONArray out = new JSONArray();
            JSONArray plans = b.list("dth_plans");
            for (int i = 0; i < plans.length(); i++) {
                if (plans.getJSONObject(i).getString("operator_id").equals(r.s("operator"))) out.put(plans.getJSONObject(i));
            }
            if (out.length() == 0) return fail("No plans for this operator");
            return ok("DTH plans").put("data", out);
        });

        b.on(ApiUrls.PROMOCODES, Access.PIN, r -> ok("Promo codes").put("data", b.list("promocodes")));

        // Pickers of the service form. Set-top boxes, box packages and VIP numbers are bare arrays.
        b.on(ApiUrls.billingUnitsUrl, Access.PIN, r -> ok("Billing units").put("data", b.list("billing_units")));
        b.on(ApiUrls.SET_TOP_BOXES, Access.PIN, r -> select("set_top_boxes", "operator_id", r.s("operator_id")));
        b.on(ApiUrls.boxPackages, Access.PIN, r -> select("box_packages", "box_id", r.s("box_id")));
        b.on(ApiUrls.VIP_NUMBERS, Access.PIN, r -> b.list("vip_numbers"));
        b.on(ApiUrls.OTT_PLANS, Access.PIN, r -> {
            JSONArray plans = select("ott_plans", "operator_id", r.s("operator_id"));
            if (plans.length() == 0) return fail("No plans for this operator");
            return ok("OTT plans").put("data", plans);
        });

        // DTH customer id by the registered mobile number.
        b.on(ApiUrls.customerInfo, Access.PIN, r -> {
            JSONObject c = dthCustomer(r.s("operator_id"), r.s("number"));
            if (c == null || !c.getString("mobile").equals(r.s("number"))) return fail("No customer is registered with this mobile number");
            return ok("Customer found").put("data", new JSONObject().put("customer_id", c.getString("customer_id"))
                    .put("customer_name", c.getString("customer_name")).put("pack", c.getString("pack")).put("balance", c.getString("balance")));
        });

        // Heavy refresh: the signal is sent again to the customer's box (by customer id or mobile).
        b.on(ApiUrls.operatorDetailsUrl, Access.PIN, r -> {
            JSONObject c = dthCustomer(r.s("operator_id"), r.s("number"));
            if (c == null) return fail("No customer found with this number");
            c.put("last_refresh", Backend.now());
            return ok("Heavy refresh sent").put("data", new JSONObject().put("customer_id", c.getString("customer_id"))
                    .put("customer_name", c.getString("customer_name")).put("box_status", c.getString("box_status"))
                    .put("refresh_time", c.getString("last_refresh")));
        });

        b.on(ApiUrls.dthWrongRechargeUrl, Access.PIN, r -> {
            JSONObject t = findTxn(r.user, r.s("wrong_number"), "2");
            if (t == null) return fail("No DTH recharge found to " + r.s("wrong_number"));
            if (r.s("correct_number").isEmpty()) return fail("Enter the right customer id");
            b.list("wrong_recharge_requests").put(new JSONObject().put("txn_id", t.getString("txn_id"))
                    .put("wrong_number", r.s("wrong_number")).put("correct_number", r.s("correct_number"))
                    .put("remark", r.s("remark")).put("customer_id", r.user.getString("customer_id")).put("created_at", Backend.now()));
            return ok("Your request has been registered");
        });

        b.on(ApiUrls.recharge, Access.PIN, r -> {
            JSONObject op = b.find("operators", "operator_id", r.s("operator_id"));
            if (op == null || !op.getString("service_id").equals(r.s("service_type"))) return refuse("Select a valid operator");
            if (!r.s("number").matches("[6-9][0-9]{9}")) return refuse("Enter a valid mobile number");
            if (b.find("circles", "circle_id", r.s("circle")) == null) return refuse("Select a valid circle");
            return pay(r, op, r.s("number"), r.s("circle"), new JSONObject(), null);
        });

        // A payment through the operator's form: every field is checked as the operator defines it.
        b.on(ApiUrls.PAY_URL, Access.PIN, r -> {
            JSONObject op = b.find("operators", "operator_id", r.s("operator_id"));
            if (op == null || !op.getString("service_id").equals(r.s("service_type"))) return refuse("Select a valid operator");
            String error = checkFields(r, op, true);
            if (error == null) error = checkPrices(r, op);
            if (error != null) return refuse(error);
            JSONObject bill = null;
            if (op.getString("has_bill").equals("1") && (op.getString("amount_editable").equals("0") || !r.s("bill_details").isEmpty())) {
                bill = findBill(r, op);
                if (bill == null) return refuse("No unpaid bill found, fetch the bill again");
                if (op.getString("amount_editable").equals("0") && new BigDecimal(r.s("amount")).compareTo(new BigDecimal(bill.getString("amount"))) != 0) {
                    return refuse("The amount must be the bill amount of Rs " + bill.getString("amount"));
                }
            }
            JSONObject reply = (JSONObject) pay(r, op, r.s("number"), r.s("circle"), fieldValues(r, op), bill);
            JSONObject vip = b.find("vip_numbers", "number", r.s("number"));
            if (reply.getString("status").equals("1") && vip != null && hasPicker(op, "3")) {
                b.list("vip_numbers").remove(indexOf(b.list("vip_numbers"), vip));
            }
            return reply;
        });

        b.on(ApiUrls.SERVICE_ENDPOINT, Access.PIN, r -> {
            JSONObject op = b.find("operators", "operator_id", r.s("operator_id"));
            if (op == null || !op.getString("has_bill").equals("1")) return fail("This operator has no bill fetch");
            String error = checkFields(r, op, false);
            if (error != null) return fail(error);
            JSONObject bill = findBill(r, op);
            if (bill == null) return fail("No bill is due for this number");
            return ok("Bill fetched").put("bill", new JSONObject().put("customer_name", bill.getString("customer_name"))
                    .put("bill_number", bill.getString("bill_number")).put("due_date", bill.getString("due_date"))
                    .put("amount", bill.getString("amount")));
        });

        // The payee of a retailer transfer, and my own details for my QR.
        b.on(ApiUrls.retailerDetailsUrl, Access.PIN, r -> {
            JSONObject u = b.retailer(r.s("retailer_mobile_number"));
            if (u == null) return fail("No retailer is registered with this mobile number");
            return ok("Retailer details").put("data", new JSONObject().put("retailer_id", u.getString("customer_id"))
                    .put("retailer_name", u.getString("first_name") + " " + u.getString("last_name"))
                    .put("display_id", "RT" + u.getString("customer_id")).put("business_name", u.getString("business_name"))
                    .put("profile_image", u.optString("profile_image", "profile_" + u.getString("customer_id") + ".png")));
        });

        b.on(ApiUrls.transferUrl, Access.PIN, r -> {
            if (r.p("remitterMobile") != null) return BankingRoutes.dmtTransfer(b, r);   // the money transfer posts here too (BANKING)
            JSONObject to = b.find("retailers", "customer_id", r.s("retailer_id"));
            if (to == null) return fail("Retailer not found");
            if (to == r.user) return fail("You can't transfer to yourself");
            if (!b.takePin(r)) return fail("Please enter your PIN");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.s("amount"));
            } catch (NumberFormatException e) {
                return fail("Enter a valid amount");
            }
            if (amount.signum() <= 0) return fail("Enter a valid amount");
            if (r.s("remark").isEmpty()) return fail("Enter a remark");
            if (!b.debit(r.user, "balance", amount)) return fail("Insufficient wallet balance");
            b.credit(to, "balance", amount);
            String ref = b.nextId("RTR");
            transfer(r.user, to, amount, ref, "Transfer to ", "Debit", r.s("remark"));
            transfer(to, r.user, amount, ref, "Transfer from ", "Credit", r.s("remark"));
            return ok("Rs " + amount.setScale(2).toPlainString() + " sent to " + to.getString("business_name"));
        });
    }

    /** A payment the stand-in refuses: nothing is debited; the receipt shows it as failed. */
    private static JSONObject refuse(String message) {
        return status("2", message);
    }

    private JSONArray select(String list, String field, String value) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = b.list(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(field).equals(value)) out.put(all.getJSONObject(i));
        }
        return out;
    }

    private JSONObject dthCustomer(String operatorId, String number) throws Exception {
        JSONArray all = b.list("dth_customers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("operator_id").equals(operatorId) && (c.getString("mobile").equals(number) || c.getString("customer_id").equals(number))) return c;
        }
        return null;
    }

    private JSONObject findTxn(JSONObject user, String number, String serviceId) throws Exception {
        JSONArray txns = b.list("transactions");
        for (int i = txns.length() - 1; i >= 0; i--) {
            JSONObject t = txns.getJSONObject(i);
            if (t.optString("customer_id").equals(user.getString("customer_id")) && t.optString("number").equals(number)
                    && t.optString("service_id").equals(serviceId)) return t;
        }
        return null;
    }

    /** An unpaid bill of the operator for the posted number and the other posted keys it holds. */
    private JSONObject findBill(Backend.Request r, JSONObject op) throws Exception {
        JSONArray bills = b.list("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (!bill.getString("operator_id").equals(op.getString("operator_id")) || !bill.getString("paid").equals("0")) continue;
            if (!bill.getString("number").equals(r.s("number"))) continue;
            if (bill.has("billing_unit") && !bill.getString("billing_unit").equals(r.s("billing_unit"))) continue;
            return bill;
        }
        return null;
    }

    /** The first field the operator's rules refuse, or null (the amount only when paying). */
    private static String checkFields(Backend.Request r, JSONObject op, boolean paying) throws Exception {
        JSONArray params = op.getJSONArray("parameters");
        for (int i = 0; i < params.length(); i++) {
            JSONObject p = params.getJSONObject(i);
            String key = p.getString("backendName"), value = r.s(key), label = p.getString("paramName");
            if (key.equals("amount") && !paying) continue;
            if (value.isEmpty() || value.equals("0") && p.getString("field").equals("select")) {
                if (p.getString("required").equals("1")) return label + " is required";
                continue;
            }
            if (key.equals("amount")) {
                try {
                    if (new BigDecimal(value).signum() <= 0) return "Enter a valid amount";
                } catch (NumberFormatException e) {
                    return "Enter a valid amount";
                }
            } else if (p.optString("is_number").equals("1") && !value.matches("[0-9]+")) {
                return label + " must be a number";
            } else if (p.getString("field").equals("date") && !p.optString("format").isEmpty()) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(p.getString("format"));
                format.setLenient(false);
                try {
                    if (!format.format(format.parse(value)).equals(value)) return label + " must be written as " + p.getString("format");
                } catch (java.text.ParseException e) {
                    return label + " must be written as " + p.getString("format");
                }
            }
            if (!p.optString("maxlength").isEmpty() && !key.equals("amount") && value.length() > Integer.parseInt(p.getString("maxlength"))) {
                return label + " is too long";
            }
        }
        return null;
    }

    /** Pickers whose choice has a price (VIP number 3, box package 5, OTT plan 6): the amount must be it. */
    private String checkPrices(Backend.Request r, JSONObject op) throws Exception {
        JSONArray params = op.getJSONArray("parameters");
        for (int i = 0; i < params.length(); i++) {
            JSONObject p = params.getJSONObject(i);
            String picker = p.optString("extra_parameter"), value = r.s(p.getString("backendName"));
            JSONObject choice = picker.equals("3") ? b.find("vip_numbers", "number", value)
                    : picker.equals("5") ? b.find("box_packages", "package_name", value)
                    : picker.equals("6") ? b.find("ott_plans", "plan_id", value) : null;
            if (!picker.equals("3") && !picker.equals("5") && !picker.equals("6")) continue;
            if (choice == null) return p.getString("paramName") + " is not available";
            if (new BigDecimal(choice.getString("amount")).compareTo(new BigDecimal(r.s("amount"))) != 0) {
                return "The amount for this " + p.getString("paramName") + " is Rs " + choice.getString("amount");
            }
        }
        return null;
    }

    private static boolean hasPicker(JSONObject op, String picker) throws Exception {
        JSONArray params = op.getJSONArray("parameters");
        for (int i = 0; i < params.length(); i++) {
            if (params.getJSONObject(i).optString("extra_parameter").equals(picker)) return true;
        }
        return false;
    }

    private static int indexOf(JSONArray a, Object o) {
        for (int i = 0; i < a.length(); i++) if (a.opt(i) == o) return i;
        return -1;
    }

    /** The posted values of the operator's fields other than number and amount, by label. */
    private static JSONObject fieldValues(Backend.Request r, JSONObject op) throws Exception {
        JSONObject out = new JSONObject();
        JSONArray params = op.getJSONArray("parameters");
        for (int i = 0; i < params.length(); i++) {
            String key = params.getJSONObject(i).getString("backendName");
            if (!key.equals("number") && !key.equals("amount") && !r.s(key).isEmpty()) out.put(key, r.s(key));
        }
        return out;
    }

    /**
     * Debits the wallet (less nothing: a promo's cashback is credited back afterwards) and records
     * the transaction. Status 1 success; 3 pending when the operator's provider answers later
     * (api_status); 2 failure, with nothing debited, when the wallet is short.
     */
    private Object pay(Backend.Request r, JSONObject op, String number, String circleId, JSONObject extra, JSONObject bill) throws Exception {
        if (r.s("checkToken").equals("1") && !b.takePin(r)) return status("-10", "Please enter your PIN");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.s("amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return refuse("Enter a valid amount");
        }
        if (amount.signum() <= 0) return refuse("Enter a valid amount");
        JSONObject promo = null;
        if (!r.s("promocode_id").isEmpty()) {
            promo = b.find("promocodes", "promocode_id", r.s("promocode_id"));
            if (promo == null) return refuse("Invalid promo code");
            if (amount.compareTo(new BigDecimal(promo.getString("min_amount"))) < 0) return refuse("The promo code needs a recharge of Rs " + promo.getString("min_amount") + " or more");
            JSONArray ops = promo.getJSONArray("operators");
            boolean fits = ops.length() == 0;
            for (int i = 0; i < ops.length(); i++) fits |= ops.getString(i).equals(op.getString("operator_id"));
            if (!fits) return refuse("The promo code is not for this operator");
        }
        if (!b.debit(r.user, "balance", amount)) {
            return refuse("Insufficient wallet balance").put("amount", amount.toPlainString());
        }
        String state = op.optString("api_status", "1");
        BigDecimal cashback = BigDecimal.ZERO;
        if (promo != null && state.equals("1")) {
            BigDecimal value = new BigDecimal(promo.getString("cashback"));
            cashback = promo.getString("cashback_type").equals("2") ? amount.multiply(value).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP) : value.setScale(2);
            b.credit(r.user, "balance", cashback);
        }
        JSONObject service = b.find("services", "service_id", op.getString("service_id"));
        JSONObject circle = b.find("circles", "circle_id", circleId);
        JSONObject t = new JSONObject()
                .put("service_id", op.getString("service_id")).put("service", service.getString("service"))
                .put("operator_id", op.getString("operator_id")).put("operator_name", op.getString("operator_name"))
                .put("icon", op.getString("icon")).put("number", number).put("status", state)
                .put("payment_mode", "Wallet").put("recharge_amount", amount.toPlainString())
                .put("operator_reference", state.equals("1") ? b.nextId("OP") : "")
                .put("circle_id", circle == null ? "" : circleId).put("circle_name", circle == null ? "" : circle.getString("circle_name"))
                .put("api_message", state.equals("1") ? "Recharge successful" : "Recharge is pending with the operator")
                .put("commission", "0.00").put("cashback", cashback.toPlainString()).put("promocode_id", r.s("promocode_id"))
                .put("wallet_amount", amount.toPlainString()).put("net_amount", amount.subtract(cashback).toPlainString());
        for (java.util.Iterator<String> k = extra.keys(); k.hasNext(); ) {
            String key = k.next();
            t.put(key, extra.get(key));
        }
        if (bill != null) {
            bill.put("paid", "1");
            t.put("customer_name", bill.getString("customer_name")).put("optional1", bill.getString("bill_number"));
        }
        b.record(r.user, t);
        t.put("txn_id", t.getString("id")).put("recharge_date", t.getString("created_at"));
        String message = state.equals("1") ? op.getString("operator_name") + " payment of Rs " + amount.toPlainString() + " successful"
                : "Your request is pending with the operator";
        return status(state, message).put("amount", amount.toPlainString()).put("txn_id", t.getString("txn_id"))
                .put("op_ref", t.getString("operator_reference"));
    }

    /** One side of a retailer transfer, in the shape the reports read. */
    private void transfer(JSONObject user, JSONObject other, BigDecimal amount, String ref, String label, String mode, String remark) throws Exception {
        JSONObject t = new JSONObject().put("service_id", "transfer").put("service", "Retailer Transfer")
                .put("operator_id", "0").put("operator_name", label + other.getString("business_name")).put("icon", "")
                .put("number", other.getString("mobile")).put("status", "1").put("payment_mode", mode)
                .put("recharge_amount", amount.setScale(2).toPlainString()).put("operator_reference", ref)
                .put("circle_id", "").put("circle_name", "").put("api_message", remark).put("commission", "0.00")
                .put("customer_name", other.getString("first_name") + " " + other.getString("last_name"))
                .put("wallet_amount", amount.setScale(2).toPlainString()).put("net_amount", amount.setScale(2).toPlainString());
        b.record(user, t);
        t.put("txn_id", t.getString("id")).put("recharge_date", t.getString("created_at"));
    }
}

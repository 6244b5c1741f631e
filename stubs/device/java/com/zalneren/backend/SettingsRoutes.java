/* Backend stand-in: settings (banks, disputes, help, members, fund transfer, packages). */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;
import static com.zalneren.backend.Backend.status;

import com.zalneren.backend.Backend.Access;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class SettingsRoutes implements Backend.Routes {

    static final String MOBILE = "[6-9][0-9]{9}";
    static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    /** The entries of a state list that belong to a user (field customer_id, or another). */
    static JSONArray mine(Backend b, String list, String field, String id) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray a = b.list(list);
        for (int i = 0; i < a.length(); i++) {
            if (id.equals(a.getJSONObject(i).optString(field))) out.put(a.getJSONObject(i));
        }
        return out;
    }

    /** A member of the user's downline (parent_id is the user), or null. */
    static JSONObject downline(Backend b, JSONObject user, String id) throws Exception {
        JSONObject m = b.find("retailers", "customer_id", id);
        return m != null && m.optString("parent_id").equals(user.getString("customer_id")) ? m : null;
    }

    /** A downline member as the member lists read it. */
    static JSONObject member(JSONObject m) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"customer_id", "first_name", "last_name", "mobile", "email", "business_name", "commission_type", "commission", "is_percent"}) {
            o.put(k, m.optString(k));
        }
        o.put("wallet_balance", m.optString("balance", "0.00"));
        o.put("customer_display_id", "RT" + m.getString("customer_id"));
        o.put("customer_type", m.optString("user_type"));
        return o;
    }

    static JSONObject commissionRow(JSONObject c) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"operator_id", "operator_name", "service", "commission_surcharge", "type", "is_flat_percent", "icon", "details_id"}) {
            o.put(k, c.getString(k));
        }
        return o;
    }

    static boolean amount(String s) {
        try {
            return new BigDecimal(s).signum() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void register(Backend b) {
        // ------------------------------------------------------------ bank accounts

        // The banks an account may be added at (AddBank's name drop-down).
        b.on(ApiUrls.E, Access.PIN, r -> ok("Bank list").put("data", b.list("payout_banks")));

        // Add, or edit with "id", one of the user's payout accounts.
        b.on(ApiUrls.F, Access.PIN, r -> {
            JSONObject bank = b.find("payout_banks", "id", r.s("bank_id"));
            if (bank == null) return fail("Select a bank");
            if (r.s("ac_holder_name").trim().isEmpty()) return fail("Enter the account holder name");
            if (!r.s("account_number").matches("[0-9]{9,18}")) return fail("Enter a valid account number");
            if (!r.s("ac_type").matches("[12]")) return fail("Select the account type");
            if (!r.s("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) return fail("Enter a valid IFSC code");
            if (r.s("branch").trim().isEmpty()) return fail("Enter the branch name");
            if (!r.s("mobile_number").matches(MOBILE)) return fail("Enter a valid mobile number");
            String me = r.user.getString("customer_id");
            JSONObject account = null;
            if (r.p("id") != null) {
                account = b.find("customer_bank_accounts", "id", r.s("id"));
                if (account == null || !account.getString("customer_id").equals(me)) return fail("Bank account not found");
            }
            JSONArray all = mine(b, "customer_bank_accounts", "customer_id", me);
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (a != account && a.getString("account_number").equals(r.s("account_number"))) return fail("This account is already added");
            }
            if (account == null) {
                account = new JSONObject().put("id", b.nextId("")).put("customer_id", me);
                b.list("customer_bank_accounts").put(account);
            }
            for (String k : new String[]{"bank_id", "ac_holder_name", "account_number", "ac_type", "ifsc", "branch", "mobile_number"}) {
                account.put(k, r.s(k).trim());
            }
            return ok(r.p("id") != null ? "Bank account updated" : "Bank account added");
        });

        b.on(ApiUrls.P, Access.PIN, r -> {
            JSONArray out = new JSONArray();
            JSONArray all = mine(b, "customer_bank_accounts", "customer_id", r.user.getString("customer_id"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = new JSONObject(all.getJSONObject(i).toString());
                a.remove("customer_id");
                a.put("name", b.find("payout_banks", "id", a.getString("bank_id")).getString("name"));
                out.put(a);
            }
            return ok("Bank accounts").put("data", out);
        });

        b.on(ApiUrls.d0, Access.PIN, r -> ok("Company bank accounts").put("data", b.list("company_bank_accounts")));

        // ------------------------------------------------------------ disputes

        b.on(ApiUrls.A0, Access.PIN, r -> ok("Dispute types").put("data", b.list("dispute_types")));

        // A complaint may be raised once on a transaction of the user's own.
        b.on(ApiUrls.N, Access.PIN, r -> {
            String error = disputable(b, r);
            return error == null ? ok("Transaction found") : fail(error);
        });

        b.on(ApiUrls.O, Access.PIN, r -> {
            String error = disputable(b, r);
            if (error != null) return fail(error);
            if (r.s("complaint").trim().isEmpty()) return fail("Enter your complaint");
            String no = b.nextId("CMP");
            b.list("disputes").put(new JSONObject().put("dispute_id", b.nextId("")).put("customer_id", r.user.getString("customer_id"))
                    .put("txn_id", r.s("txn_id").trim()).put("comment", r.s("complaint").trim()).put("status", "1").put("admin_remark", "")
                    .put("dispute_date", Backend.now()).put("complaint_no", no).put("dispute_type", r.p("dispute_type") == null ? "1" : r.s("dispute_type")));
            return ok("Complaint registered").put("complaint_no", no);
        });

        b.on(ApiUrls.DISPUTE_SUMMARY, Access.PIN, r -> {
            String type = r.p("dispute_type") == null ? "1" : r.s("dispute_type");
            JSONArray out = new JSONArray();
            JSONArray all = mine(b, "disputes", "customer_id", r.user.getString("customer_id"));
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject d = all.getJSONObject(i);
                if (d.getString("dispute_type").equals(type)) out.put(d);
            }
            return ok("Disputes").put("data", out);
        });

        // ------------------------------------------------------------ help, support, rewards, commission

        b.on(ApiUrls.e0, Access.PIN, r -> ok("DTH customer care").put("data", b.list("dth_customer_care")));

        b.on(ApiUrls.REWARDS, Access.PIN, r -> {
            JSONArray cashbacks = mine(b, "cashbacks", "customer_id", r.user.getString("customer_id"));
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < cashbacks.length(); i++) total = total.add(new BigDecimal(cashbacks.getJSONObject(i).getString("cashback")));
            JSONObject data = new JSONObject().put("cashbacks", cashbacks)
                    .put("total", new JSONArray().put(new JSONObject().put("total_cashback", total.toPlainString())));
            return ok("Rewards").put("data", data);
        });

        // The commission of the user's own package, per operator.
        b.on(ApiUrls.COMMISSIONS, Access.PIN, r -> {
            if (!r.s("user_id").equals(r.user.getString("customer_id"))) return fail("Invalid user");
            JSONArray rows = mine(b, "package_commissions", "package_id", r.user.optString("package_id"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) out.put(commissionRow(rows.getJSONObject(i)));
            return ok("Commissions").put("data", out);
        });

        b.on(ApiUrls.COMMISSION_API, Access.PIN, r -> {
            JSONArray slabs = mine(b, "commission_slabs", "details_id", r.s("details_id"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < slabs.length(); i++) {
                JSONObject s = new JSONObject(slabs.getJSONObject(i).toString());
                s.remove("details_id");
                out.put(s);
            }
            return ok("Commission slabs").put("data", out);
        });

        // ------------------------------------------------------------ registering a downline member

        // App-wide switches: the registration's OTP steps, and the settings tab's load-money flags.
        b.on(ApiUrls.APP_SETTINGS, Access.PIN, r -> ok("Settings").put("data", b.state.getJSONObject("app_settings")));

        // 2: the e-mail is free; 1: it is someone's already.
        b.on(ApiUrls.CHECK_EMAIL, Access.PUBLIC, r -> {
            String email = r.s("email").trim();
            if (!email.matches(EMAIL)) return fail("Enter a valid email");
            if (b.find("retailers", "email", email) != null) return ok("Email is already registered");
            return status("2", "New email");
        });

        b.on(ApiUrls.SEND_EMAIL_OTP, Access.PUBLIC, r -> {
            String email = r.s("email").trim();
            if (!email.matches(EMAIL)) return fail("Enter a valid email");
            // the code too: the login's email OTP screen (VerifyLoginEmailOTP) compares it before it asks VERIFY_EMAIL_OTP
            return ok("OTP sent to " + email).put("reference_number", b.sendOtp(email)).put("otp", b.lastOtp(email));
        });

        b.on(ApiUrls.VERIFY_EMAIL_OTP, Access.PUBLIC, r -> {
            if (!b.checkOtp(r.s("email").trim(), r.s("otp"))) return fail("Invalid OTP");
            return ok("Email verified");
        });

        b.on(ApiUrls.pincodeUrl, Access.PUBLIC, r -> {
            JSONObject p = b.find("pincodes", "pincode", r.s("pincode"));
            if (p == null) return fail("Pincode not found");
            return ok("Pincode").put("data", new JSONObject().put("taluka", p.getString("taluka"))
                    .put("district", p.getString("district")).put("state", p.getString("state")));
        });

        // The user's own slab: package mode ("1") or the most commission a member may get.
        b.on(ApiUrls.registrationSetupUrl, Access.PIN, r -> ok("Registration setup").put("data", new JSONObject()
                .put("commission_type", r.user.optString("commission_type", "1")).put("commission", r.user.optString("commission", "0"))
                .put("is_percent", r.user.optString("is_percent", "0"))));

        // The user's packages for one customer type.
        b.on(ApiUrls.memberRegistration, Access.PIN, r -> {
            JSONArray out = new JSONArray();
            JSONArray all = packages(b, r.user);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("customer_type").equals(r.s("type"))) out.put(all.getJSONObject(i));
            }
            return ok("Packages").put("data", out);
        });

        b.on(ApiUrls.memberRegistrationUrl, Access.PIN, r -> register(b, r));

        // ------------------------------------------------------------ members, fund transfer

        // The user's downline members (FundTransfer; MemberTransactionHistory, which opens SetPackages).
        Backend.Handler members = r -> {
            JSONArray out = new JSONArray();
            JSONArray all = mine(b, "retailers", "parent_id", r.user.getString("customer_id"));
            for (int i = 0; i < all.length(); i++) out.put(member(all.getJSONObject(i)));
            return ok("Members").put("data", out);
        };
        b.on(ApiUrls.DOWNLINE_MEMBERS, Access.PIN, members);
        b.on(ApiUrls.memberTransactionsUrl, Access.PIN, members);

        // Status 1 credits the member from the user's wallet, 0 debits the member into it.
        b.on(ApiUrls.fundTransfer, Access.PIN, r -> {
            if (!r.s("transferer_id").equals(r.user.getString("customer_id"))) return fail("Invalid transferer");
            JSONObject m = downline(b, r.user, r.s("downline_id"));
            if (m == null) return fail("Member not found");
            if (!amount(r.s("amount"))) return fail("Enter a valid amount");
            if (!r.s("status").matches("[01]")) return fail("Select credit or debit");
            BigDecimal amount = new BigDecimal(r.s("amount")).setScale(2, java.math.RoundingMode.HALF_UP);
            boolean credit = r.s("status").equals("1");
            JSONObject from = credit ? r.user : m, to = credit ? m : r.user;
            if (!b.debit(from, "balance", amount)) {
                return fail(credit ? "Insufficient balance in your wallet" : "Insufficient balance in the member's wallet");
            }
            b.credit(to, "balance", amount);
            String ref = b.nextId("FT");
            for (JSONObject u : new JSONObject[]{r.user, m}) {
                boolean out = u == from;
                b.record(u, new JSONObject().put("service", "Fund Transfer").put("type", out ? "DEBIT" : "CREDIT")
                        .put("amount", amount.toPlainString()).put("balance", u.getString("balance")).put("reference", ref)
                        .put("from_id", from.getString("customer_id")).put("to_id", to.getString("customer_id"))
                        .put("remark", r.s("remark")).put("is_advance", r.s("is_advance")).put("status", "1"));
            }
            return ok((credit ? "Credited ₹ " : "Debited ₹ ") + amount.toPlainString() + (credit ? " to " : " from ")
                    + m.getString("first_name") + " " + m.getString("last_name"));
        });

        // ------------------------------------------------------------ packages

        b.on(ApiUrls.DOWNLINE_PACKAGES, Access.PIN, r -> ok("Packages").put("data", packages(b, r.user)));

        b.on(ApiUrls.PACKAGE_LIST, Access.PIN, r -> ok("Packages").put("data", packages(b, r.user)));

        // The package ids assigned to a member.
        b.on(ApiUrls.DOWNLINE_DETAILS, Access.PIN, r -> {
            if (downline(b, r.user, r.s("downline_id")) == null) return fail("Member not found");
            JSONArray out = new JSONArray();
            JSONArray all = mine(b, "package_assignments", "downline_id", r.s("downline_id"));
            for (int i = 0; i < all.length(); i++) out.put(all.getJSONObject(i).getString("package_id"));
            return ok("Member packages").put("data", out);
        });

        // package_id is a JSON array of ids; they replace the member's assigned packages.
        b.on(ApiUrls.ASSIGN_PACKAGES, Access.PIN, r -> {
            String downline = r.s("downline_id");
            if (downline(b, r.user, downline) == null) return fail("Member not found");
            JSONArray ids = new JSONArray(r.s("package_id"));
            if (ids.length() == 0) return fail("Select a package");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject p = b.find("packages", "package_id", ids.get(i).toString());
                if (p == null || !p.getString("owner_id").equals(r.user.getString("customer_id"))) return fail("Invalid package " + ids.get(i));
            }
            JSONArray all = b.list("package_assignments");
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.getJSONObject(i).getString("downline_id").equals(downline)) all.remove(i);
            }
            for (int i = 0; i < ids.length(); i++) all.put(new JSONObject().put("downline_id", downline).put("package_id", ids.get(i).toString()));
            return ok("Packages assigned");
        });

        b.on(ApiUrls.PACKAGE_COMMISSION, Access.PIN, r -> {
            JSONObject p = b.find("packages", "package_id", r.s("package_id"));
            if (p == null || !p.getString("owner_id").equals(r.user.getString("customer_id"))) return fail("Package not found");
            JSONArray rows = mine(b, "package_commissions", "package_id", r.s("package_id"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("service_id").equals(r.s("service_id"))) out.put(commissionRow(rows.getJSONObject(i)));
            }
            return ok("Package commission").put("data", out);
        });
    }

    static JSONArray packages(Backend b, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = mine(b, "packages", "owner_id", user.getString("customer_id"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            out.put(new JSONObject().put("package_id", p.getString("package_id")).put("package_name", p.getString("package_name"))
                    .put("customer_type", p.getString("customer_type")));
        }
        return out;
    }

    /** Why a complaint can't be raised on the transaction, or null. */
    static String disputable(Backend b, Backend.Request r) throws Exception {
        String id = r.s("txn_id").trim();
        if (id.isEmpty()) return "Enter the transaction id";
        JSONObject t = b.find("transactions", "id", id);
        if (t == null) t = b.find("transactions", "txn_id", id);
        if (t == null || !t.optString("customer_id").equals(r.user.getString("customer_id"))) return "Transaction not found";
        JSONArray mine = mine(b, "disputes", "customer_id", r.user.getString("customer_id"));
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("txn_id").equals(id)) return "A complaint is already raised on this transaction";
        }
        return null;
    }

    /** A new member: a customer whose parent is the user, with its package or commission. */
    static Object register(Backend b, Backend.Request r) throws Exception {
        JSONObject me = r.user;
        if (!r.s("upline_id").equals(me.getString("customer_id"))) return fail("Invalid upline");
        // The types a user may create, as the form offers them (7 consumer ... 2 master distributor).
        int myType = Integer.parseInt(me.optString("user_type", "6"));
        int type;
        try {
            type = Integer.parseInt(r.s("customer_type"));
        } catch (NumberFormatException e) {
            return fail("Select the customer type");
        }
        int lowest = myType >= 1 && myType <= 4 ? myType + 1 : 6;
        if (type > 7 || type < lowest) return fail("You can't register this customer type");
        for (String k : new String[]{"first_name", "last_name", "address", "village", "taluka", "district", "state"}) {
            if (r.s(k).trim().isEmpty()) return fail("Enter " + k.replace('_', ' '));
        }
        String mobile = r.s("mobile"), email = r.s("email").trim();
        if (!mobile.matches(MOBILE)) return fail("Enter a valid mobile number");
        if (!email.matches(EMAIL)) return fail("Enter a valid email");
        if (!r.s("pincode").matches("[1-9][0-9]{5}")) return fail("Enter a valid pincode");
        if (!r.s("date_of_birth").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) return fail("Enter the date of birth");
        if (b.retailer(mobile) != null) return fail("Mobile number is already registered");
        if (b.find("retailers", "email", email) != null) return fail("Email is already registered");
        JSONObject m = new JSONObject();
        String mode = me.optString("commission_type", "1");
        if (mode.equals("1")) {
            JSONObject p = b.find("packages", "package_id", r.s("package_id"));
            if (p == null || !p.getString("owner_id").equals(me.getString("customer_id")) || !p.getString("customer_type").equals(String.valueOf(type))) {
                return fail("Select a package");
            }
            m.put("package_id", p.getString("package_id")).put("commission_type", "1").put("commission", "0").put("is_percent", "0");
        } else {
            BigDecimal c;
            try {
                c = new BigDecimal(r.s("commission"));
            } catch (Exception e) {
                return fail("Enter the commission");
            }
            if (c.signum() < 0 || c.compareTo(new BigDecimal(me.optString("commission", "0"))) > 0) return fail("Commission can't be more than your slab");
            m.put("commission_type", mode).put("commission", c.toPlainString()).put("is_percent", me.optString("is_percent", "0"));
        }
        String id = String.valueOf(200 + b.list("retailers").length());
        m.put("customer_id", id).put("mobile", mobile).put("email", email).put("user_type", String.valueOf(type)).put("parent_id", me.getString("customer_id"));
        for (String k : new String[]{"first_name", "last_name", "business_name", "gst_number", "date_of_birth", "address", "village", "pincode", "taluka", "district", "state"}) {
            m.put(k, r.s(k).trim());
        }
        String password = "Zal@" + b.nextId("").substring(0, 4);
        m.put("password", password).put("pin", "0000").put("balance", "0.00").put("aeps_balance", "0.00").put("dmt_balance", "0.00")
                .put("kyc_status", "0").put("login_otp", "0").put("created_at", Backend.now());
        b.list("retailers").put(m);
        Backend.log("new member " + id + " (" + mobile + "), password " + password);
        return ok("Member registered, login details are sent to " + mobile).put("customer_id", id);
    }
}

/*
 * Backend stand-in: AEPS, DMT, eKYC and UPI ATM.
 * - AEPS: the merchant's onboarding (biometric KYC), daily fingerprint login and per-transaction
 *   two-factor authentication (good for the next withdrawal or Aadhaar Pay at that bank), then
 *   balance enquiry, mini statement, cash withdrawal and Aadhaar Pay (the customer's bank account
 *   pays, the AEPS wallet aeps_balance is credited) and cash deposit (the AEPS wallet pays) for the
 *   Aadhaar numbers of aadhaar_accounts; settlement beneficiaries (verified when the bank knows the
 *   account under that name: bank_account_holders), settlement to a beneficiary (IMPS done at once,
 *   NEFT pending) and to the main wallet, each just after the PIN; history and the wallet ledger.
 * - DMT: senders (dmt_remitters) are registered, KYC'd by fingerprint and verified by an OTP to
 *   their mobile; beneficiaries are added and deleted by OTP; a transfer needs an OTP sent for its
 *   amount and the PIN, is paid from the main wallet (amount + CCF - commission) and counts against the
 *   sender's monthly limit.
 * - eKYC: the retailer's details and a bank account of theirs, confirmed by an OTP to their mobile.
 * - UPI ATM: biometric KYC, a QR for an amount that stays valid for 30 seconds, paid when the
 *   customer's UPI app pays it (payUpiAtmQr: a test or the driver's `paid`).
 * A fingerprint is the PID block of the device stand-in (unnamed.RdServiceDevice); a KYC capture
 * must carry the wadh this stand-in handed out with its reference key. Money moves are recorded
 * with the fields of tools/requests/TXN_FIELDS.md.
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;
import static com.zalneren.backend.Backend.status;

import com.zalneren.backend.Backend.Access;
import com.zalneren.backend.Backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;

public final class BankingRoutes implements Backend.Routes {

    static final BigDecimal AEPS_LIMIT = new BigDecimal("10000");
    static final BigDecimal DMT_MONTHLY_LIMIT = new BigDecimal("25000");
    static final BigDecimal VERIFY_FEE = new BigDecimal("3.00");
    static final BigDecimal UPI_ATM_LIMIT = new BigDecimal("5000");
    static final long QR_VALIDITY_MS = 30_000L;
    static final String MOBILE = "[6-9][0-9]{9}", IFSC = "[A-Z]{4}0[A-Z0-9]{6}", PAN = "[A-Z]{5}[0-9]{4}[A-Z]";

    // ------------------------------------------------------------------ helpers

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 && v.scale() <= 2 ? v : null;
        } catch (Exception e) {
            return null;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /** The phone sent where it is (both coordinates numbers, not both zero). */
    static boolean located(Request r) {
        try {
            return Double.parseDouble(r.s("latitude")) != 0 || Double.parseDouble(r.s("longitude")) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String rrn(Backend b) { return String.format("%012d", 412000000000L + Long.parseLong(b.nextId(""))); }

    /** A reference key for a step that a later request completes (with a wadh for a KYC capture). */
    static JSONObject newReference(Backend b, JSONObject user, String purpose, String mobile) throws JSONException {
        String key = b.nextId("RK");
        JSONObject ref = new JSONObject().put("key", key).put("purpose", purpose).put("customer_id", user.getString("customer_id"))
                .put("mobile", mobile == null ? "" : mobile)
                .put("wadh", Base64.getEncoder().encodeToString(("wadh:" + purpose + ":" + key).getBytes(StandardCharsets.UTF_8)));
        b.list("banking_references").put(ref);
        return ref;
    }

    /** The open reference of the user with this key and purpose, or null. */
    static JSONObject reference(Backend b, Request r, String key, String purpose) {
        JSONObject ref = b.find("banking_references", "key", key);
        if (ref == null || !ref.optString("purpose").equals(purpose) || ref.optBoolean("used")
                || !ref.optString("customer_id").equals(r.user.optString("customer_id"))) return null;
        return ref;
    }

    /**
     * What is wrong with the fingerprint the app sent (biometricData), or null for a good capture
     * of the device; with a wadh, the capture must have been made for it.
     */
    static String badCapture(Request r, String wadh) {
        JSONObject pid;
        try {
            pid = new JSONObject(r.s("biometricData"));
        } catch (JSONException e) {
            return "Capture the fingerprint first";
        }
        if (!pid.optString("errCode", "0").equals("0") || pid.optString("dc").isEmpty() || pid.optString("hmac").isEmpty()
                || pid.optString("pidData").isEmpty() || (pid.optString("sessionKey").isEmpty() && pid.optString("Skey").isEmpty())) {
            return "Biometric data is not valid, capture the fingerprint again";
        }
        String data;
        try {
            data = new String(Base64.getDecoder().decode(pid.getString("pidData")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | JSONException e) {
            return "Biometric data is not valid, capture the fingerprint again";
        }
        if (!data.startsWith("PID|")) return "Biometric data is not valid, capture the fingerprint again";
        if (wadh != null && !data.endsWith("|wadh=" + wadh)) return "The fingerprint was not captured for this KYC";
        return null;
    }

    /** Between the dates the app sends (yyyy-MM-dd, "" open); null when a date is malformed. */
    static Boolean inRange(String time, String from, String to) {
        if (!from.isEmpty() && !from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.isEmpty() && !to.matches("\\d{4}-\\d{2}-\\d{2}")) return null;
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The user's recorded transactions of a kind between the dates of the request, newest first. */
    static JSONArray transactions(Backend b, Request r, String kind, String wallet) {
        if (inRange("", r.s("from_date"), r.s("to_date")) == null) return null;
        JSONArray out = new JSONArray();
        JSONArray all = b.list("transactions");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject t = all.optJSONObject(i);
            if (t == null || !r.user.optString("customer_id").equals(t.optString("customer_id"))) continue;
            if (kind != null && !kind.equals(t.optString("kind"))) continue;
            if (wallet != null && !wallet.equals(t.optString("wallet"))) continue;
            String id = r.s("transaction_id").trim();
            if (inRange(t.optString("created_at"), r.s("from_date"), r.s("to_date")) && (id.isEmpty() || id.equals(t.optString("txn_id")))) out.put(t);
        }
        return out;
    }

    /** A money move of the user, recorded for the reports after the wallet changed. */
    static JSONObject record(Backend b, JSONObject user, String kind, String wallet, BigDecimal debit, BigDecimal credit, JSONObject t)
            throws JSONException {
        t.put("kind", kind).put("wallet", wallet).put("debit", money(debit)).put("credit", money(credit))
                .put("wallet_balance", user.optString(wallet, "0.00"));
        if (!t.has("commission")) t.put("commission", "0.00");
        if (!t.has("surcharge")) t.put("surcharge", "0.00");
        return b.record(user, t);
    }

    static String mask(String aadhaar) { return aadhaar.length() < 4 ? aadhaar : "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4); }

    // ------------------------------------------------------------------ DMT helpers

    /** CCF: 1% of the amount, at least 10; the retailer keeps 40% of it as commission. */
    static BigDecimal ccf(BigDecimal amount) { return amount.multiply(new BigDecimal("0.01")).max(BigDecimal.TEN).setScale(2, RoundingMode.HALF_UP); }

    static BigDecimal commission(BigDecimal amount) { return ccf(amount).multiply(new BigDecimal("0.40")).setScale(2, RoundingMode.HALF_UP); }

    /** What the sender has sent this month. */
    static BigDecimal consumed(Backend b, String mobile) {
        String month = today().substring(0, 7);
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray all = b.list("transactions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.optJSONObject(i);
            if (t != null && mobile.equals(t.optString("remitter_mobile")) && "1".equals(t.optString("status"))
                    && t.optString("created_at").startsWith(month)) sum = sum.add(dec(t.optString("amount")));
        }
        return sum;
    }

    static JSONObject beneficiary(Backend b, String id, String remitter, String status) {
        JSONObject bene = b.find("dmt_beneficiaries", "id", id);
        return bene != null && bene.optString("remitter").equals(remitter) && bene.optString("status").equals(status) ? bene : null;
    }

    static JSONObject remitterReply(Backend b, JSONObject u, JSONObject rem) throws JSONException {
        String mobile = rem.getString("mobile");
        BigDecimal used = consumed(b, mobile);
        JSONArray benes = new JSONArray();
        JSONArray all = b.list("dmt_beneficiaries");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString("remitter").equals(mobile) && "1".equals(o.optString("status"))) {
                benes.put(new JSONObject().put("id", o.getString("id")).put("name", o.getString("name")).put("accountNumber", o.getString("accountNumber"))
                        .put("ifsc", o.getString("ifsc")).put("bank", o.getString("bank")).put("mobile", o.optString("mobile")));
            }
        }
        JSONObject ref = newReference(b, u, "dmt_sender", mobile);
        JSONObject d = new JSONObject().put("mobile", mobile).put("firstName", rem.optString("firstName")).put("lastName", rem.optString("lastName"))
                .put("city", rem.optString("city")).put("pincode", rem.optString("pincode")).put("limitConsumed", money(used))
                .put("limitAvailable", money(DMT_MONTHLY_LIMIT.subtract(used).max(BigDecimal.ZERO))).put("beneficiaries", benes)
                .put("referenceKey", ref.getString("key")).put("pidwadh", "");
        return ok("Sender found").put("data", d);
    }

    /** The sender of a request (remitterMobile), registered, KYC'd and verified; else null. */
    static JSONObject sender(Backend b, String mobile) {
        JSONObject rem = b.find("dmt_remitters", "mobile", mobile);
        return rem != null && "1".equals(rem.optString("kyc")) && "1".equals(rem.optString("verified")) ? rem : null;
    }

    // ------------------------------------------------------------------ UPI ATM

    /**
     * The customer's UPI app pays a UPI ATM QR (the latest one when id is null): the retailer's
     * AEPS wallet is credited. Returns the QR's id, or why it can't be paid.
     */
    public static String payUpiAtmQr(Backend b, String id) {
        synchronized (b) {
            try {
                JSONArray qrs = b.list("upi_atm_qrs");
                JSONObject qr = id == null ? qrs.optJSONObject(qrs.length() - 1) : b.find("upi_atm_qrs", "id", id);
                if (qr == null) return "no QR to pay";
                expire(qr);
                if (!"3".equals(qr.getString("status"))) return "QR " + qr.getString("id") + " is not payable (status " + qr.getString("status") + ")";
                JSONObject user = b.find("retailers", "customer_id", qr.getString("customer_id"));
                BigDecimal amount = new BigDecimal(qr.getString("amount"));
                b.credit(user, "aeps_balance", amount);
                String utr = rrn(b);
                qr.put("status", "1").put("utr", utr).put("api_message", "Payment received from the customer's UPI app");
                record(b, user, "upi_atm", "aeps_balance", BigDecimal.ZERO, amount, new JSONObject().put("service_id", "25").put("service", "UPI ATM")
                        .put("operator_name", "UPI ATM").put("icon", "service_25.png").put("number", qr.getString("txn_id")).put("amount", money(amount))
                        .put("status", "1").put("txn_id", qr.getString("txn_id")).put("operator_reference", utr)
                        .put("api_message", qr.getString("api_message")).put("payment_mode", "UPI"));
                return qr.getString("id");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A pending QR past its validity expires. */
    static void expire(JSONObject qr) throws JSONException {
        if ("3".equals(qr.getString("status")) && System.currentTimeMillis() > qr.getLong("expires")) {
            qr.put("status", "2").put("api_message", "The QR has expired");
        }
    }

    // ------------------------------------------------------------------ routes

    @Override
    public void register(Backend b) {
        registerAeps(b);
        registerSettlement(b);
        registerDmt(b);
        registerEkyc(b);
        registerUpiAtm(b);
    }

    void registerAeps(Backend b) {
        b.on(ApiUrls.walletDashboard, Access.PIN, r -> {
            JSONObject d = new JSONObject().put("slider", b.list("sliders"))
                    .put("aeps_balance", r.user.optString("aeps_balance", "0.00"))
                    // the money transfer is paid from the main wallet
                    .put("dmt_balance", r.user.optString("balance", "0.00"))
                    .put("aeps_login_status", today().equals(r.user.optString("aeps_login_date")) ? "1" : "0");
            return ok("Wallet dashboard").put("data", d);
        });

        b.on(ApiUrls.aepsKycStatus, Access.PIN, r -> {
            if (!located(r)) return fail("Turn on location to use AEPS");
            if ("2".equals(r.user.optString("aeps_status"))) return ok("AEPS onboarding is complete").put("data", new JSONObject().put("biometric_kyc", "0"));
            JSONObject ref = newReference(b, r.user, "aeps_kyc", r.user.optString("mobile"));
            return ok("Complete the merchant's biometric KYC").put("data", new JSONObject().put("biometric_kyc", "1")
                    .put("referenceKey", ref.getString("key")).put("pidOptionWadh", ref.getString("wadh")));
        });

        b.on(ApiUrls.biometricKycUrl, Access.PIN, r -> {
            JSONObject ref = reference(b, r, r.s("referenceKey"), "aeps_kyc");
            if (ref == null) return fail("The KYC reference is not valid, start again");
            if (!located(r)) return fail("Turn on location to use AEPS");
            if (!r.s("aadhaar_number").equals(r.user.optString("aadhaar_number"))) return fail("The Aadhaar number is not the merchant's");
            String bad = badCapture(r, ref.getString("wadh"));
            if (bad != null) return fail(bad);
            ref.put("used", true);
            r.user.put("aeps_status", "2").put("aeps_agent_id", "AG" + r.user.getString("customer_id"));
            return ok("Biometric KYC completed");
        });

        b.on(ApiUrls.aepsInstructionUrl, Access.PIN, r -> ok("Instructions").put("data", new JSONObject().put("instruction",
                "<b>Daily login</b><br>Log in once a day with the merchant's own fingerprint before the first AEPS transaction.")));

        // The merchant's fingerprint: the daily login, or the two-factor authentication of a bank.
        b.on(ApiUrls.aepsBiometricUrl, Access.PIN, r -> {
            if (!"2".equals(r.user.optString("aeps_status"))) return fail("AEPS onboarding is not complete");
            if (!located(r)) return fail("Turn on location to use AEPS");
            if (!r.s("aadhaar_number").equals(r.user.optString("aadhaar_number"))) return fail("The Aadhaar number is not the merchant's");
            String bad = badCapture(r, null);
            if (bad != null) return fail(bad);
            if (r.s("type").equals("DAILY_LOGIN")) {
                r.user.put("aeps_login_date", today());
                return ok("Merchant login successful");
            }
            if (r.s("type").equals("TXN_AUTH")) {
                if (!today().equals(r.user.optString("aeps_login_date"))) return fail("Complete the merchant's daily login first");
                JSONObject bank = b.find("aeps_banks", "iin", r.s("bankiin"));
                if (bank == null) return fail("Select the bank");
                r.user.put("aeps_2fa_iin", bank.getString("iin"));
                return ok("Two-factor authentication successful for " + bank.getString("name"));
            }
            return fail("Unknown login type");
        });

        // One list of banks: AEPS (by IIN), settlement beneficiaries and DMT (by IFSC and id).
        b.on(ApiUrls.aepsBankList, Access.PIN, r -> ok("Banks").put("data", b.list("aeps_banks")));
        b.on(ApiUrls.BANK_LIST, Access.PIN, r -> ok("Banks").put("data", b.list("aeps_banks")));

        b.on(ApiUrls.aepsTransaction, Access.PIN, r -> aepsTransaction(b, r));

        b.on(ApiUrls.transactionHistoryUrl, Access.PIN, r -> {
            JSONArray list = transactions(b, r, "aeps", "aeps_balance");
            if (list == null) return fail("Enter valid dates");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < list.length(); i++) rows.put(aepsRow(list.getJSONObject(i)));
            return ok("AEPS transactions").put("data", rows);
        });

        b.on(ApiUrls.memberAepsReportUrl, Access.PIN, r -> {
            JSONObject member = b.find("retailers", "customer_id", r.s("id"));
            if (member == null || !member.optString("parent_id").equals(r.user.optString("customer_id"))) return fail("Member not found");
            if (inRange("", r.s("from_date"), r.s("to_date")) == null) return fail("Enter valid dates");
            JSONArray rows = new JSONArray();
            JSONArray all = b.list("transactions");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject t = all.getJSONObject(i);
                if ("aeps".equals(t.optString("kind")) && "aeps_balance".equals(t.optString("wallet")) && inRange(t.optString("created_at"), r.s("from_date"), r.s("to_date"))
                        && member.getString("customer_id").equals(t.optString("customer_id"))) rows.put(aepsRow(t));
            }
            return ok("Member AEPS transactions").put("data", rows);
        });

        b.on(ApiUrls.aepsWalletSummaryUrl, Access.PIN, r -> ledger(b, r, null, "aeps_balance"));
        b.on(ApiUrls.dmtWalletSummaryUrl, Access.PIN, r -> ledger(b, r, "money_transfer", "balance"));
    }

    /** A recorded AEPS transaction as the AEPS history and its details read it. */
    static JSONObject aepsRow(JSONObject t) throws JSONException {
        return new JSONObject().put("amount", t.optString("amount")).put("status", t.optString("status")).put("icon", t.optString("icon"))
                .put("operator_name", t.optString("operator_name")).put("sender", t.optString("customer_mobile"))
                .put("bank_name", t.optString("bank_name")).put("account_number", t.optString("number")).put("txn_id", t.optString("txn_id"))
                .put("txn_date", t.optString("created_at")).put("bene_name", t.optString("customer_name")).put("ifsc", t.optString("ifsc"))
                .put("ref_no", t.optString("operator_reference")).put("charges", t.optString("surcharge")).put("message", t.optString("api_message"))
                .put("account_balance", t.optString("account_balance"));
    }

    /** The ledger of a wallet: its recorded moves (of a kind) between the dates. */
    static JSONObject ledger(Backend b, Request r, String kind, String wallet) throws JSONException {
        JSONArray list = transactions(b, r, kind, wallet);
        if (list == null) return fail("Enter valid dates");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            rows.put(new JSONObject().put("created_at", t.optString("created_at")).put("credit_amount", t.optString("credit"))
                    .put("debit_amount", t.optString("debit")).put("balance", t.optString("wallet_balance"))
                    .put("remark", t.optString("api_message")).put("transaction_type", ReportRoutes.walletCode(t)));
        }
        return ok("Wallet summary").put("data", rows);
    }

    static JSONObject aepsTransaction(Backend b, Request r) throws Exception {
        JSONObject u = r.user;
        String code = r.s("operator_code");
        boolean withdraw = code.equals("AEPSCWD") || code.equals("AEPSPAY"), deposit = code.equals("CASH_DEPOSIT");
        if (!withdraw && !deposit && !code.equals("BCHECK") && !code.equals("MSTMT")) return fail("Unknown AEPS service");
        if (!"2".equals(u.optString("aeps_status"))) return fail("AEPS onboarding is not complete");
        if (!today().equals(u.optString("aeps_login_date"))) return fail("Complete the merchant's daily login first");
        if (!located(r)) return fail("Turn on location to use AEPS");
        JSONObject bank = b.find("aeps_banks", "iin", r.s("bankiin"));
        if (bank == null) return fail("Select the customer's bank");
        String aadhaar = r.s("aadhaar_number");
        if (!aadhaar.matches("[0-9]{12}")) return fail("Enter a valid Aadhaar number");
        if (!r.s("customer_mobile").matches(MOBILE)) return fail("Enter a valid mobile number");
        BigDecimal amount = BigDecimal.ZERO;
        if (withdraw || deposit) {
            amount = amount(r.s("amount"));
            if (amount == null) return fail("Enter a valid amount");
            if (amount.compareTo(AEPS_LIMIT) > 0) return fail("The amount is above the AEPS limit of " + AEPS_LIMIT);
        }
        String bad = badCapture(r, null);
        if (bad != null) return status("2", bad);
        JSONObject account = null;
        JSONArray accounts = b.list("aadhaar_accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("aadhaar_number").equals(aadhaar) && a.getString("iin").equals(bank.getString("iin"))) account = a;
        }
        if (account == null) return status("2", "The Aadhaar number is not linked to an account at " + bank.getString("name"));
        if (withdraw && !bank.getString("iin").equals(u.optString("aeps_2fa_iin"))) {
            return status("2", "Two-factor authentication is required for " + bank.getString("name")).put("login_status", "2");
        }
        BigDecimal balance = new BigDecimal(account.getString("balance"));
        String rrn = rrn(b);
        if (code.equals("BCHECK")) {
            return ok("Balance enquiry successful").put("account_balance", money(balance)).put("bank_reference", rrn);
        }
        if (code.equals("MSTMT")) {
            JSONArray all = account.getJSONArray("statement"), last = new JSONArray();
            for (int i = Math.max(0, all.length() - 10); i < all.length(); i++) last.put(all.get(i));
            return ok("Mini statement").put("account_balance", money(balance)).put("bank_reference", rrn).put("statement", last);
        }
        String service = code.equals("AEPSCWD") ? "Cash withdrawal" : code.equals("AEPSPAY") ? "Aadhaar Pay" : "Cash deposit";
        if (withdraw) {
            if (balance.compareTo(amount) < 0) return status("2", "Insufficient balance in the customer's account").put("account_balance", money(balance));
            u.remove("aeps_2fa_iin");
            balance = balance.subtract(amount);
            b.credit(u, "aeps_balance", amount);
        } else {
            if (!b.debit(u, "aeps_balance", amount)) return status("2", "Insufficient AEPS wallet balance for the deposit").put("account_balance", money(balance));
            balance = balance.add(amount);
        }
        account.put("balance", money(balance));
        account.getJSONArray("statement").put(new JSONObject().put("date", new SimpleDateFormat("dd/MM").format(new Date()))
                .put("txnType", withdraw ? "DR" : "CR").put("amount", money(amount)).put("narration", "AEPS " + service.toUpperCase() + " " + rrn));
        String txnId = b.nextId("AEPS"), message = service + " successful";
        record(b, u, "aeps", "aeps_balance", withdraw ? BigDecimal.ZERO : amount, withdraw ? amount : BigDecimal.ZERO, new JSONObject()
                .put("service_id", "16").put("service", "AEPS").put("operator_id", bank.getString("bankId")).put("operator_name", service)
                .put("icon", "service_16.png").put("bank_name", bank.getString("name")).put("number", mask(aadhaar)).put("amount", money(amount))
                .put("status", "1").put("txn_id", txnId).put("operator_reference", rrn).put("api_message", message).put("payment_mode", service)
                .put("customer_name", account.optString("name")).put("customer_mobile", r.s("customer_mobile")).put("account_balance", money(balance)));
        return ok(message).put("amount", money(amount)).put("bank_reference", rrn).put("txn_id", txnId).put("account_balance", money(balance));
    }

    void registerSettlement(Backend b) {
        b.on(ApiUrls.beneficiariesUrl, Access.PIN, r -> {
            JSONArray out = new JSONArray();
            JSONArray all = b.list("aeps_beneficiaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getString("customer_id").equals(r.user.getString("customer_id"))) {
                    JSONObject row = new JSONObject(o.toString());
                    row.remove("customer_id");
                    out.put(row);
                }
            }
            return ok("Beneficiaries").put("data", out);
        });

        // Verified at once when the bank holds the account under that name.
        b.on(ApiUrls.addBeneficiaryUrl, Access.PIN, r -> {
            if (b.find("aeps_banks", "name", r.s("bank")) == null) return fail("Select a bank from the list");
            String name = r.s("account_holder_name").trim(), number = r.s("account_number").trim(), ifsc = r.s("ifsc").trim();
            if (name.isEmpty()) return fail("Enter the account holder's name");
            if (!ifsc.matches(IFSC)) return fail("Enter a valid IFSC code");
            if (!number.matches("[0-9]{9,18}")) return fail("Enter a valid account number");
            if (!located(r)) return fail("Turn on location to add a beneficiary");
            JSONArray all = b.list("aeps_beneficiaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getString("customer_id").equals(r.user.getString("customer_id")) && o.getString("account_number").equals(number)) {
                    return fail("This account is already a beneficiary");
                }
            }
            JSONObject holder = b.find("bank_account_holders", "account_number", number);
            boolean verified = holder != null && holder.getString("ifsc").equals(ifsc) && holder.getString("name").equalsIgnoreCase(name);
            all.put(new JSONObject().put("id", b.nextId("")).put("customer_id", r.user.getString("customer_id")).put("account_holder_name", name)
                    .put("bank", r.s("bank")).put("ifsc", ifsc).put("account_number", number).put("is_verified", verified ? "1" : "0"));
            return ok(verified ? "Beneficiary added and verified" : "Beneficiary added; the bank could not verify the account yet");
        });

        b.on(ApiUrls.beneficiaryUrl, Access.PIN, r -> {
            JSONArray all = b.list("aeps_beneficiaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getString("id").equals(r.s("beneficiary_id")) && o.getString("customer_id").equals(r.user.getString("customer_id"))) {
                    all.remove(i);
                    return ok("Beneficiary deleted");
                }
            }
            return fail("Beneficiary not found");
        });

        // To a verified beneficiary: IMPS is credited at once (1), NEFT waits for the batch (3).
        b.on(ApiUrls.settlementUrl, Access.PIN, r -> {
            if (!b.takePin(r)) return fail("Please enter your PIN");
            String code = r.s("operator_code");
            if (!code.equals("AEPSSETI") && !code.equals("AEPSSETN")) return fail("Select IMPS or NEFT");
            JSONObject bene = null;
            JSONArray all = b.list("aeps_beneficiaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getString("customer_id").equals(r.user.getString("customer_id")) && o.getString("account_number").equals(r.s("account_number"))
                        && o.getString("ifsc").equals(r.s("ifsc"))) bene = o;
            }
            if (bene == null || !"1".equals(bene.optString("is_verified"))) return fail("Settlement goes only to a verified beneficiary account");
            BigDecimal amount = amount(r.s("amount"));
            if (amount == null) return fail("Enter a valid amount");
            if (!located(r)) return fail("Turn on location to settle");
            if (!b.debit(r.user, "aeps_balance", amount)) return fail("Insufficient AEPS wallet balance");
            boolean imps = code.equals("AEPSSETI");
            String utr = rrn(b), txnId = b.nextId("SET"), message = imps ? "Settlement successful" : "Settlement accepted, NEFT credits in the next batch";
            record(b, r.user, "aeps", "aeps_balance", amount, BigDecimal.ZERO, new JSONObject().put("service_id", "21").put("service", "AEPS Payout")
                    .put("operator_name", "Settlement " + (imps ? "IMPS" : "NEFT")).put("icon", "service_21.png").put("bank_name", bene.getString("bank"))
                    .put("number", bene.getString("account_number")).put("ifsc", bene.getString("ifsc")).put("customer_name", bene.getString("account_holder_name"))
                    .put("amount", money(amount)).put("status", imps ? "1" : "3").put("txn_id", txnId).put("operator_reference", utr)
                    .put("api_message", message).put("payment_mode", imps ? "IMPS" : "NEFT"));
            return status(imps ? "1" : "3", message).put("txn_id", txnId);
        });

        // The AEPS wallet into the main wallet (type 1).
        b.on(ApiUrls.settlementTransfer, Access.PIN, r -> {
            if (!b.takePin(r)) return fail("Please enter your PIN");
            if (!r.s("transfer_type").equals("1")) return fail("Only the AEPS wallet can be settled to the main wallet");
            BigDecimal amount = amount(r.s("amount"));
            if (amount == null) return fail("Enter a valid amount");
            if (!b.debit(r.user, "aeps_balance", amount)) return fail("Insufficient AEPS wallet balance");
            b.credit(r.user, "balance", amount);
            String txnId = b.nextId("SET");
            JSONObject t = new JSONObject().put("service", "AEPS Settlement").put("operator_name", "AEPS to main wallet").put("amount", money(amount))
                    .put("status", "1").put("txn_id", txnId).put("api_message", "AEPS wallet settled to the main wallet").put("payment_mode", "Wallet settlement");
            record(b, r.user, "aeps", "aeps_balance", amount, BigDecimal.ZERO, new JSONObject(t.toString()));
            record(b, r.user, "aeps", "balance", BigDecimal.ZERO, amount, t);
            return ok("Settled " + money(amount) + " to the main wallet");
        });
    }

    void registerDmt(Backend b) {
        // Unknown sender: 3 (register); not verified: 4 (OTP sent); else 1 with the beneficiaries.
        b.on(ApiUrls.FETCH_BENEFICIARIES, Access.PIN, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches(MOBILE)) return fail("Enter a valid mobile number");
            JSONObject rem = b.find("dmt_remitters", "mobile", mobile);
            if (rem == null || !"1".equals(rem.optString("kyc"))) {
                JSONObject ref = newReference(b, r.user, "dmt_register", mobile);
                return status("3", "Register the sender").put("data", new JSONObject().put("referenceKey", ref.getString("key")).put("pidwadh", ""));
            }
            if (!"1".equals(rem.optString("verified"))) {
                JSONObject ref = newReference(b, r.user, "dmt_mobile", mobile);
                b.sendOtp(mobile);
                return status("4", "OTP sent to the sender's mobile").put("data", new JSONObject().put("referenceKey", ref.getString("key")).put("pidwadh", ""));
            }
            return remitterReply(b, r.user, rem);
        });

        // Registered (or details updated while the KYC is pending): 3, the sender's fingerprint KYC next.
        b.on(ApiUrls.REGISTER_REMITTER, Access.PIN, r -> {
            JSONObject ref = reference(b, r, r.s("referenceKey"), "dmt_register");
            if (ref == null || !ref.getString("mobile").equals(r.s("mobile"))) return fail("Look the sender up again");
            if (r.s("firstName").trim().isEmpty() || r.s("lastName").trim().isEmpty()) return fail("Enter the sender's name");
            if (!r.s("pincode").matches("[1-9][0-9]{5}")) return fail("Enter a valid pincode");
            JSONObject rem = b.find("dmt_remitters", "mobile", r.s("mobile"));
            if (rem == null) {
                rem = new JSONObject().put("mobile", r.s("mobile")).put("kyc", "0").put("verified", "0");
                b.list("dmt_remitters").put(rem);
            }
            rem.put("firstName", r.s("firstName").trim()).put("lastName", r.s("lastName").trim()).put("pincode", r.s("pincode")).put("city", r.s("city").trim());
            ref.put("used", true);
            JSONObject kyc = newReference(b, r.user, "dmt_sender_kyc", r.s("mobile"));
            return status("3", "Sender registered, complete the sender's biometric KYC")
                    .put("data", new JSONObject().put("referenceKey", kyc.getString("key")).put("pidwadh", kyc.getString("wadh")));
        });

        b.on(ApiUrls.SENDER_KYC_URL, Access.PIN, r -> {
            JSONObject ref = reference(b, r, r.s("referenceKey"), "dmt_sender_kyc");
            if (ref == null || !ref.getString("mobile").equals(r.s("mobile"))) return fail("The KYC reference is not valid, register the sender again");
            if (!located(r)) return fail("Turn on location for the KYC");
            String bad = badCapture(r, ref.getString("wadh"));
            if (bad != null) return fail(bad);
            ref.put("used", true);
            b.find("dmt_remitters", "mobile", r.s("mobile")).put("kyc", "1");
            return ok("Sender KYC completed");
        });

        b.on(ApiUrls.VERIFY_REMITTER_OTP, Access.PIN, r -> {
            JSONObject ref = reference(b, r, r.s("referenceKey"), "dmt_mobile");
            if (ref == null) return fail("The reference is not valid, look the sender up again");
            if (!b.checkOtp(ref.getString("mobile"), r.s("otp"))) return fail("Invalid OTP");
            ref.put("used", true);
            b.find("dmt_remitters", "mobile", ref.getString("mobile")).put("verified", "1");
            return ok("Sender verified");
        });

        b.on(ApiUrls.ADD_BENEFICIARY, Access.PIN, r -> {
            String mobile = r.s("remitterMobile");
            if (sender(b, mobile) == null) return fail("Look the sender up again");
            JSONObject bank = b.find("aeps_banks", "bankId", r.s("bankId"));
            if (bank == null) return fail("Select the bank from the list");
            String number = r.s("accountNumber").trim(), ifsc = r.s("ifsc").trim();
            if (!number.matches("[0-9]{9,18}")) return fail("Enter a valid account number");
            if (!ifsc.matches(IFSC)) return fail("Enter a valid IFSC code");
            if (r.s("name").trim().isEmpty()) return fail("Enter the recipient's name");
            if (!r.s("beneMobile").matches(MOBILE)) return fail("Enter a valid mobile number");
            JSONArray all = b.list("dmt_beneficiaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getString("remitter").equals(mobile) && o.getString("accountNumber").equals(number) && "1".equals(o.optString("status"))) {
                    return fail("This account is already a beneficiary of the sender");
                }
            }
            String id = b.nextId("");
            all.put(new JSONObject().put("id", id).put("remitter", mobile).put("name", r.s("name").trim()).put("accountNumber", number)
                    .put("ifsc", ifsc).put("bank", bank.getString("name")).put("bankId", bank.getString("bankId")).put("mobile", r.s("beneMobile")).put("status", "0"));
            JSONObject ref = newReference(b, r.user, "dmt_bene_add", mobile).put("beneficiary_id", id);
            b.sendOtp(mobile);
            return status("4", "OTP sent to the sender's mobile").put("data", new JSONObject().put("referenceKey", ref.getString("key")).put("beneficiaryId", id));
        });

        b.on(ApiUrls.VERIFY_BENEFICIARY_OTP, Access.PIN, r -> beneficiaryOtp(b, r, "dmt_bene_add"));

        b.on(ApiUrls.BENEFICIARY_ENDPOINT, Access.PIN, r -> {
            String mobile = r.s("remitterMobile");
            if (sender(b, mobile) == null) return fail("Look the sender up again");
            if (beneficiary(b, r.s("beneficiaryId"), mobile, "1") == null) return fail("Beneficiary not found");
            JSONObject ref = newReference(b, r.user, "dmt_bene_delete", mobile).put("beneficiary_id", r.s("beneficiaryId"));
            b.sendOtp(mobile);
            return status("4", "OTP sent to the sender's mobile")
                    .put("data", new JSONObject().put("referenceKey", ref.getString("key")).put("beneficiaryId", r.s("beneficiaryId")));
        });

        b.on(ApiUrls.DELETE_BENEFICIARY_OTP, Access.PIN, r -> beneficiaryOtp(b, r, "dmt_bene_delete"));

        // The account check at the bank (penny drop): the holder's name, for a fee.
        b.on(ApiUrls.COMMISSION, Access.PIN, r -> ok("Charges").put("data", new JSONObject().put("commission_surcharge", money(VERIFY_FEE))));
        b.on(ApiUrls.surchargeUrl, Access.PIN, r -> ok("Charges").put("data", new JSONObject().put("commission_surcharge", money(VERIFY_FEE))));

        b.on(ApiUrls.VERIFY_ACCOUNT, Access.PIN, r -> {
            if (sender(b, r.s("remitterMobile")) == null) return fail("Look the sender up again");
            if (!r.s("ifsc").matches(IFSC)) return fail("Enter a valid IFSC code");
            JSONObject holder = b.find("bank_account_holders", "account_number", r.s("account_number").trim());
            if (holder == null || !holder.getString("ifsc").equals(r.s("ifsc"))) return fail("The bank has no such account");
            if (!b.debit(r.user, "balance", VERIFY_FEE)) return fail("Insufficient wallet balance");
            record(b, r.user, "money_transfer", "balance", VERIFY_FEE, BigDecimal.ZERO, new JSONObject().put("service_id", "9").put("service", "Money Transfer")
                    .put("operator_name", "Account verification").put("icon", "service_9.png").put("number", r.s("account_number").trim())
                    .put("amount", money(VERIFY_FEE)).put("status", "1").put("txn_id", b.nextId("VER")).put("optional1", r.s("remitterMobile"))
                    .put("optional2", holder.getString("name")).put("optional4", r.s("ifsc")).put("api_message", "Account verified")
                    .put("payment_mode", "Account verification"));
            return ok("Account verified").put("data", new JSONObject().put("name", holder.getString("name")));
        });

        b.on(ApiUrls.chargesUrl, Access.PIN, r -> {
            BigDecimal amount = amount(r.s("amount"));
            if (amount == null) return fail("Enter a valid amount");
            if (!r.s("mode").matches("IMPS|NEFT|RTGS")) return fail("Select the transfer mode");
            return ok("Charges").put("charges", new JSONObject().put("ccf", money(ccf(amount))).put("commission", money(commission(amount))));
        });

        // The OTP of one transfer, for its amount: 4 with the new reference key.
        b.on(ApiUrls.otpUrl, Access.PIN, r -> {
            String mobile = r.s("remitterMobile");
            if (sender(b, mobile) == null || reference(b, r, r.s("referenceKey"), "dmt_sender") == null) return fail("Look the sender up again");
            BigDecimal amount = amount(r.s("amount"));
            if (amount == null) return fail("Enter a valid amount");
            JSONObject ref = newReference(b, r.user, "dmt_transfer", mobile).put("amount", money(amount));
            b.sendOtp(mobile);
            return status("4", "OTP sent to the sender's mobile").put("data", new JSONObject().put("referenceKey", ref.getString("key")));
        });

        b.on(ApiUrls.dmtTransactionHistoryUrl, Access.PIN, r -> {
            JSONArray list = transactions(b, r, "money_transfer", null);
            if (list == null) return fail("Enter valid dates");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject t = list.getJSONObject(i);
                JSONObject row = new JSONObject().put("recharge_amount", t.optString("amount")).put("recharge_date", t.optString("created_at"));
                for (String k : new String[]{"status", "icon", "operator_name", "optional1", "optional2", "optional3", "optional4", "number", "txn_id",
                        "operator_reference", "commission", "surcharge", "api_message", "wallet_balance"}) row.put(k, t.optString(k));
                rows.put(row);
            }
            return ok("Money transfers").put("data", rows);
        });
    }

    /**
     * The money transfer, after the OTP sent for its amount and the PIN. The app posts it to the
     * address of the retailer-to-retailer transfer (ApiUrls.transferUrl), whose route hands a
     * request with remitterMobile here.
     */
    static JSONObject dmtTransfer(Backend b, Request r) throws Exception {
        if (!b.takePin(r)) return fail("Please enter your PIN");
        String mobile = r.s("remitterMobile");
        JSONObject rem = sender(b, mobile);
        JSONObject ref = reference(b, r, r.s("referenceKey"), "dmt_transfer");
        if (rem == null || ref == null || !ref.getString("mobile").equals(mobile)) return fail("Request the OTP again");
        JSONObject bene = beneficiary(b, r.s("beneficiaryId"), mobile, "1");
        if (bene == null) return fail("Beneficiary not found");
        String mode = r.s("transferMode");
        if (!mode.matches("IMPS|NEFT|RTGS")) return fail("Select the transfer mode");
        BigDecimal amount = amount(r.s("amount"));
        if (amount == null || !money(amount).equals(ref.getString("amount"))) return fail("The amount is not the one the OTP was sent for");
        if (!located(r)) return fail("Turn on location to transfer");
        if (!b.checkOtp(mobile, r.s("otp"))) return fail("Invalid OTP");
        ref.put("used", true);
        BigDecimal used = consumed(b, mobile);
        if (used.add(amount).compareTo(DMT_MONTHLY_LIMIT) > 0) {
            return fail("The sender's monthly limit allows " + money(DMT_MONTHLY_LIMIT.subtract(used).max(BigDecimal.ZERO)) + " more");
        }
        BigDecimal ccf = ccf(amount), commission = commission(amount), debit = amount.add(ccf).subtract(commission);
        if (!b.debit(r.user, "balance", debit)) return fail("Insufficient wallet balance");
        String utr = rrn(b), txnId = b.nextId("DMT"), message = "Transfer successful";
        record(b, r.user, "money_transfer", "balance", debit, BigDecimal.ZERO, new JSONObject().put("service_id", "9").put("service", "Money Transfer")
                .put("operator_id", bene.getString("bankId")).put("operator_name", bene.getString("bank")).put("icon", "service_9.png")
                .put("number", bene.getString("accountNumber")).put("amount", money(amount)).put("status", "1").put("commission", money(commission))
                .put("surcharge", money(ccf)).put("txn_id", txnId).put("operator_reference", utr).put("api_message", message).put("payment_mode", mode)
                .put("utr_number", utr).put("remitter_mobile", mobile).put("optional1", rem.optString("firstName") + " " + rem.optString("lastName") + " (" + mobile + ")")
                .put("optional2", bene.getString("name")).put("optional3", bene.getString("bank")).put("optional4", bene.getString("ifsc")));
        return ok(message).put("txn_id", txnId).put("bank_reference", utr);
    }

    /** The OTP that adds (dmt_bene_add) or deletes (dmt_bene_delete) a beneficiary. */
    static JSONObject beneficiaryOtp(Backend b, Request r, String purpose) throws JSONException {
        JSONObject ref = reference(b, r, r.s("referenceKey"), purpose);
        if (ref == null || !ref.getString("beneficiary_id").equals(r.s("beneficiaryId")) || !ref.getString("mobile").equals(r.s("remitterMobile"))) {
            return fail("The reference is not valid, start again");
        }
        boolean add = purpose.equals("dmt_bene_add");
        JSONObject bene = beneficiary(b, r.s("beneficiaryId"), r.s("remitterMobile"), add ? "0" : "1");
        if (bene == null) return fail("Beneficiary not found");
        if (!b.checkOtp(r.s("remitterMobile"), r.s("otp"))) return fail("Invalid OTP");
        ref.put("used", true);
        bene.put("status", add ? "1" : "2");
        return ok(add ? "Beneficiary added" : "Beneficiary deleted");
    }

    void registerEkyc(Backend b) {
        // The retailer's payout bank accounts (kept by the settings' bank screens).
        b.on(ApiUrls.ONBOARDING_URL, Access.PIN, r -> ok("Bank accounts").put("data", bankAccounts(b, r.user)));

        b.on(ApiUrls.EKYC_SUBMIT, Access.PIN, r -> {
            JSONObject u = r.user;
            if ("2".equals(u.optString("kyc_status"))) return fail("The KYC is already verified");
            if (!r.s("terms_agree").equals("Y")) return fail("Accept the terms");
            if (r.s("name").trim().isEmpty() || r.s("address").trim().isEmpty()) return fail("Your name and address are needed");
            if (!r.s("pan_number").matches(PAN) || !r.s("pan_number").equals(u.optString("pan_number"))) return fail("The PAN is not the one of your profile");
            if (!r.s("aadhaar_number").matches("[0-9]{12}") || !r.s("aadhaar_number").equals(u.optString("aadhaar_number"))) {
                return fail("The Aadhaar number is not the one of your profile");
            }
            if (!located(r)) return fail("Turn on location for the KYC");
            JSONObject account = null;
            JSONArray accounts = bankAccounts(b, u);
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject a = accounts.getJSONObject(i);
                if (a.getString("account_number").equals(r.s("account_number")) && a.getString("ifsc").equals(r.s("ifsc"))) account = a;
            }
            if (account == null) return fail("Select one of your bank accounts");
            b.sendOtp(u.getString("mobile"));
            JSONObject req = new JSONObject().put("customer_id", u.getString("customer_id")).put("order_id", b.nextId("ORD")).put("request_id", b.nextId("REQ"))
                    .put("otpReferenceID", b.nextId("OTPREF")).put("hash", Long.toHexString(Double.doubleToLongBits(Math.random())))
                    .put("name", r.s("name").trim()).put("address", r.s("address").trim()).put("pan_number", r.s("pan_number")).put("aadhaar_number", r.s("aadhaar_number"))
                    .put("account_number", r.s("account_number")).put("ifsc", r.s("ifsc")).put("status", "0");
            b.list("ekyc_requests").put(req);
            return ok("OTP sent to your mobile").put("order_id", req.getString("order_id")).put("request_id", req.getString("request_id"))
                    .put("data", new JSONObject().put("otpReferenceID", req.getString("otpReferenceID")).put("hash", req.getString("hash")));
        });

        b.on(ApiUrls.EKYC_VERIFY_OTP, Access.PIN, r -> {
            JSONObject req = b.find("ekyc_requests", "otpReferenceID", r.s("otpReferenceID"));
            if (req == null || !req.getString("customer_id").equals(r.user.getString("customer_id")) || !req.getString("status").equals("0")
                    || !req.getString("order_id").equals(r.s("order_id")) || !req.getString("request_id").equals(r.s("request_id"))
                    || !req.getString("hash").equals(r.s("hash"))) return fail("The KYC request is not valid, start again");
            if (!b.checkOtp(r.user.getString("mobile"), r.s("otp"))) return fail("Invalid OTP");
            req.put("status", "1");
            r.user.put("kyc_status", "2").put("upi_atm_kyc_status", "2");
            return ok("eKYC completed");
        });
    }

    static JSONArray bankAccounts(Backend b, JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = b.list("customer_bank_accounts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (!a.optString("customer_id").equals(u.getString("customer_id"))) continue;
            JSONObject bank = b.find("payout_banks", "id", a.optString("bank_id"));
            JSONObject row = new JSONObject();
            for (String k : new String[]{"id", "ac_holder_name", "bank_id", "ac_type", "account_number", "ifsc", "branch", "mobile_number"}) row.put(k, a.optString(k));
            out.put(row.put("name", bank != null ? bank.optString("name") : a.optString("name")));
        }
        return out;
    }

    void registerUpiAtm(Backend b) {
        b.on(ApiUrls.UPI_ATM_KYC_STATUS, Access.PIN, r -> {
            if (!located(r)) return fail("Turn on location to use UPI ATM");
            if (!"2".equals(r.user.optString("upi_atm_kyc_status"))) return fail("Complete the eKYC first");
            if ("1".equals(r.user.optString("upi_atm_biometric_kyc"))) {
                return ok("Biometric KYC is not required").put("data", new JSONObject().put("biometric_kyc", "0").put("action", "NONE"));
            }
            JSONObject ref = newReference(b, r.user, "upi_atm_kyc", r.user.optString("mobile"));
            return ok("Complete the biometric KYC for UPI ATM").put("data", new JSONObject().put("biometric_kyc", "1").put("action", "ACTION-REQUIRED")
                    .put("referenceKey", ref.getString("key")).put("pidOptionWadh", ref.getString("wadh")));
        });

        b.on(ApiUrls.UPI_ATM_BIOMETRIC_KYC, Access.PIN, r -> {
            JSONObject ref = reference(b, r, r.s("referenceKey"), "upi_atm_kyc");
            if (ref == null) return fail("The KYC reference is not valid, start again");
            if (!located(r)) return fail("Turn on location to use UPI ATM");
            String bad = badCapture(r, ref.getString("wadh"));
            if (bad != null) return fail(bad);
            ref.put("used", true);
            r.user.put("upi_atm_biometric_kyc", "1");
            return ok("UPI ATM biometric KYC completed");
        });

        b.on(ApiUrls.UPI_ATM_GENERATE_QR, Access.PIN, r -> {
            if (!"1".equals(r.user.optString("upi_atm_biometric_kyc"))) return fail("Complete the UPI ATM biometric KYC first");
            if (!located(r)) return fail("Turn on location to use UPI ATM");
            BigDecimal amount = amount(r.s("amount"));
            if (amount == null || amount.stripTrailingZeros().scale() > 0 || amount.remainder(new BigDecimal(100)).signum() != 0 || amount.compareTo(UPI_ATM_LIMIT) > 0) {
                return fail("Enter an amount in hundreds, up to " + UPI_ATM_LIMIT);
            }
            String id = b.nextId(""), txnId = b.nextId("UPIATM");
            String qrString = "upi://pay?pa=upiatm.zalneren@bank&pn=Zalneren%20UPI%20ATM&tr=" + txnId + "&am=" + money(amount) + "&cu=INR&mode=04";
            b.list("upi_atm_qrs").put(new JSONObject().put("id", id).put("txn_id", txnId).put("customer_id", r.user.getString("customer_id"))
                    .put("amount", money(amount)).put("qrString", qrString).put("status", "3").put("expires", System.currentTimeMillis() + QR_VALIDITY_MS));
            return ok("Ask the customer to scan the QR").put("data", new JSONObject().put("id", id).put("txn_id", txnId).put("qrString", qrString)
                    .put("amount", money(amount)));
        });

        // data.status 1 paid, 2 expired, 3 waiting for the customer's payment.
        b.on(ApiUrls.UPI_ATM_TXN_STATUS, Access.PIN, r -> {
            JSONObject qr = r.p("id") != null ? b.find("upi_atm_qrs", "id", r.s("id")) : b.find("upi_atm_qrs", "txn_id", r.s("client_txn_id"));
            if (qr == null || !qr.getString("customer_id").equals(r.user.getString("customer_id"))) return fail("Transaction not found");
            expire(qr);
            JSONObject d = new JSONObject().put("status", qr.getString("status")).put("amount", qr.getString("amount")).put("txn_id", qr.getString("txn_id"));
            if (qr.has("api_message")) d.put("api_message", qr.getString("api_message"));
            return ok("Transaction status").put("data", d);
        });
    }
}

/*
 * Backend stand-in: reports. Every report is worked out from the state as it stands: the
 * transactions the other areas record (Backend.record, fields in tools/requests/TXN_FIELDS.md),
 * fund requests, members (retailers whose parent_id is the user), the wallets, QR collections.
 * Times are "yyyy-MM-dd HH:mm:ss"; a report filters them by the from_date/to_date (yyyy-MM-dd) the
 * app sends: a bound not sent or sent empty is open (the screens send "" for a blank date field), a
 * malformed one or a from date after the to date is refused.
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;

import com.zalneren.backend.Backend.Access;
import com.zalneren.backend.Backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiUrls;

final class ReportRoutes implements Backend.Routes {

    /** Kinds counted as collections (money taken in for customers) rather than sales. */
    static final List<String> COLLECTION_KINDS = List.of("aeps", "upi_atm");
    static final int QR_PAGE = 10;

    // ------------------------------------------------------------------ reading the state

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String kind(JSONObject t) {
        if (t.has("kind")) return t.optString("kind");
        if (t.has("from_id") || t.has("to_id") || "Fund Transfer".equals(t.optString("service"))) return "fund_transfer";
        return "transfer".equals(t.optString("service_id")) ? "retailer_transfer" : "recharge";
    }

    /** The amount of a transaction ("amount", or "recharge_amount" as RechargeRoutes records it). */
    static String amountOf(JSONObject t) {
        return t.has("amount") ? t.optString("amount") : t.optString("recharge_amount", "0.00");
    }

    static boolean creditSide(JSONObject t) {
        return "CREDIT".equals(t.optString("type")) || "Credit".equals(t.optString("payment_mode"));
    }

    /** What a transaction took from its owner's wallet: "debit", a transfer's DEBIT side, or the wallet amount. */
    static BigDecimal debitOf(JSONObject t) {
        if (t.has("debit")) return dec(t.optString("debit"));
        if (creditSide(t)) return BigDecimal.ZERO;
        if (t.has("type")) return "DEBIT".equals(t.optString("type")) ? dec(amountOf(t)) : BigDecimal.ZERO;
        return dec(t.optString("wallet_amount", "0"));
    }

    /** What it put into the wallet: "credit", a transfer's CREDIT side, or a cashback. */
    static BigDecimal creditOf(JSONObject t) {
        if (t.has("credit")) return dec(t.optString("credit"));
        if (creditSide(t)) return dec(amountOf(t));
        return dec(t.optString("cashback", "0"));
    }

    /** The other party of a wallet transfer (each side records its own: from_id pays to_id). */
    static String otherParty(JSONObject t) {
        return t.optString("customer_id").equals(t.optString("from_id")) ? t.optString("to_id") : t.optString("from_id");
    }

    /** True when the owner of a transfer record paid it. */
    static boolean paid(JSONObject t) { return t.optString("customer_id").equals(t.optString("from_id")); }

    static String txnId(JSONObject t) {
        String id = t.optString("txn_id");
        return id.isEmpty() ? t.optString("id") : id;
    }

    static String day(String time) { return time.length() >= 10 ? time.substring(0, 10) : time; }

    static boolean success(JSONObject t) { return "1".equals(t.optString("status")); }

    static String name(JSONObject u) { return u == null ? "" : (u.optString("first_name") + " " + u.optString("last_name")).trim(); }

    static String displayId(JSONObject u) { return u == null ? "" : "RT" + u.optString("customer_id"); }

    /** The user's own transactions, oldest first. */
    static List<JSONObject> own(Backend b, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = b.list("transactions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.optJSONObject(i);
            if (t != null && user.optString("customer_id").equals(t.optString("customer_id"))) out.add(t);
        }
        out.sort(Comparator.comparing(t -> t.optString("created_at")));
        return out;
    }

    /** The bounds [from, to] the request sends (null = open), or the refusal of a bad one. */
    static Object range(Request r) {
        String[] d = new String[2];
        String[] keys = {"from_date", "to_date"};
        for (int i = 0; i < 2; i++) {
            String v = r.s(keys[i]).trim();
            if (v.isEmpty()) continue;
            if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("Invalid date " + v);
            d[i] = v;
        }
        if (d[0] != null && d[1] != null && d[0].compareTo(d[1]) > 0) return fail("From date must not be after the to date");
        return d;
    }

    static boolean within(String[] d, String time) {
        String day = day(time);
        return (d[0] == null || day.compareTo(d[0]) >= 0) && (d[1] == null || day.compareTo(d[1]) <= 0);
    }

    /** A member of the user (a retailer whose parent is the user), by customer id. */
    static JSONObject member(Backend b, JSONObject user, String id) {
        JSONObject m = b.find("retailers", "customer_id", id);
        return m != null && user.optString("customer_id").equals(m.optString("parent_id")) ? m : null;
    }

    static List<JSONObject> members(Backend b, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = b.list("retailers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.optJSONObject(i);
            if (m != null && user.optString("customer_id").equals(m.optString("parent_id"))) out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ the wallet ledger

    /** One movement of a wallet; after = the wallet's balance once it was made. */
    static final class Entry {
        JSONObject src;
        String source;   // txn (the user's transaction), fund_request
        String time;
        BigDecimal credit = BigDecimal.ZERO, debit = BigDecimal.ZERO, after = BigDecimal.ZERO;
    }

    /**
     * The movements of one wallet of the user (its own transactions, each side of a transfer
     * recording its own, and approved fund requests), oldest first. Balances are worked back from the
     * wallet as it stands, so they always add up whatever the recorders wrote.
     */
    static List<Entry> ledger(Backend b, JSONObject user, String wallet) {
        String uid = user.optString("customer_id");
        List<Entry> out = new ArrayList<>();
        JSONArray all = b.list("transactions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.optJSONObject(i);
            if (t == null) continue;
            if (uid.equals(t.optString("customer_id")) && wallet.equals(t.optString("wallet", "balance"))) {
                Entry e = new Entry();
                e.src = t;
                e.source = "txn";
                e.time = t.optString("created_at");
                e.credit = creditOf(t);
                e.debit = debitOf(t);
                out.add(e);
            }
        }
        JSONArray requests = b.list("fund_requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject f = requests.optJSONObject(i);
            if (f != null && uid.equals(f.optString("customer_id")) && "2".equals(f.optString("status")) && wallet.equals("balance")) {
                Entry e = new Entry();
                e.src = f;
                e.source = "fund_request";
                e.time = f.optString("process_date").isEmpty() ? f.optString("request_date") : f.optString("process_date");
                e.credit = dec(f.optString("amount"));
                out.add(e);
            }
        }
        out.sort(Comparator.comparing(e -> e.time));
        BigDecimal balance = dec(user.optString(wallet, "0"));
        for (int i = out.size() - 1; i >= 0; i--) {
            Entry e = out.get(i);
            e.after = balance;
            balance = balance.subtract(e.credit).add(e.debit);
        }
        return out;
    }

    /** The wallet's balance at the start of a day (before its first movement on or after it). */
    static BigDecimal balanceBefore(List<Entry> ledger, JSONObject user, String wallet, String day) {
        for (Entry e : ledger) {
            if (day(e.time).compareTo(day) >= 0) return e.after.subtract(e.credit).add(e.debit);
        }
        return dec(user.optString(wallet, "0"));
    }

    // ------------------------------------------------------------------ rows

    /** A recharge / bill payment as the transaction history lists it. */
    static JSONObject historyRow(JSONObject t, boolean customerNameFirst) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"operator_id", "operator_name", "number", "status", "payment_mode", "operator_reference",
                "circle_id", "circle_name", "service", "api_message", "icon"}) {
            o.put(k, t.optString(k));
        }
        o.put("recharge_amount", amountOf(t));
        o.put("txn_id", txnId(t));
        o.put("recharge_date", t.optString("created_at"));
        o.put("commission", t.optString("commission", "0.00"));
        if (customerNameFirst && t.has("customer_name")) o.put("customer_name", t.optString("customer_name"));
        for (String k : new String[]{"optional1", "optional2", "optional3", "optional4"}) if (t.has(k)) o.put(k, t.optString(k));
        o.put("wallet_amount", money(debitOf(t)));
        BigDecimal net = dec(amountOf(t)).subtract(dec(t.optString("commission"))).add(dec(t.optString("surcharge")));
        o.put("net_amount", t.has("net_amount") ? t.optString("net_amount") : money(net));
        return o;
    }

    /** A transaction as the earning / profit reports list it. */
    static JSONObject earningRow(JSONObject t, JSONObject owner) throws Exception {
        JSONObject o = new JSONObject();
        o.put("number", t.optString("number"));
        o.put("amount", amountOf(t));
        o.put("operator_id", t.optString("operator_id"));
        o.put("operator_name", t.optString("operator_name"));
        o.put("service", t.optString("service"));
        o.put("credit_amount", t.optString("commission", "0.00"));
        o.put("debit_amount", money(debitOf(t)));
        o.put("wallet_balance", t.optString("wallet_balance"));
        o.put("transaction_type", COLLECTION_KINDS.contains(kind(t)) ? "16" : "1");
        o.put("txn_id", txnId(t));
        o.put("remark", t.optString("api_message"));
        o.put("txn_date", t.optString("created_at"));
        o.put("name", t.has("customer_name") ? t.optString("customer_name") : name(owner));
        o.put("icon", t.optString("icon"));
        return o;
    }

    /** A wallet movement as the account statement (transaction report) lists it: all 29 keys. */
    static JSONObject statementRow(Backend b, Entry e) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"fund_request_id", "fund_transfer_id", "recharge_id", "commission", "surcharge", "operator_id",
                "number", "recharge_amount", "recharge_date", "operator_name", "recharge_status", "api_message", "operator_reference",
                "request_date", "request_amount", "utr_number", "request_status", "transfer_date", "transfer_amount", "transfer_status",
                "downline_id", "member_name", "icon"}) {
            o.put(k, "");
        }
        JSONObject t = e.src;
        o.put("wallet_id", t.optString("id"));
        o.put("credit_amount", money(e.credit));
        o.put("debit_amount", money(e.debit));
        o.put("wallet_balance", money(e.after));
        o.put("created_at", e.time);
        String kind = e.source.equals("txn") ? kind(t) : e.source;
        if (kind.equals("recharge")) {
            BigDecimal commission = dec(t.optString("commission")), surcharge = dec(t.optString("surcharge"));
            o.put("transaction_type", "1");
            o.put("recharge_id", t.optString("id"));
            o.put("commission", money(commission));
            o.put("surcharge", money(surcharge));
            o.put("operator_id", t.optString("operator_id"));
            o.put("number", t.optString("number"));
            o.put("recharge_amount", amountOf(t));
            o.put("recharge_date", e.time);
            o.put("operator_name", t.optString("operator_name"));
            o.put("recharge_status", t.optString("status"));
            o.put("api_message", t.optString("api_message"));
            o.put("operator_reference", t.optString("operator_reference"));
            o.put("icon", t.optString("icon"));
            // the statement adds the commission back (or takes the surcharge off) to show the closing balance
            o.put("wallet_balance", money(surcharge.signum() > 0 ? e.after.add(surcharge) : e.after.subtract(commission)));
        } else if (kind.equals("fund_request")) {
            o.put("transaction_type", "3");
            o.put("fund_request_id", t.optString("id"));
            o.put("request_date", t.optString("request_date"));
            o.put("request_amount", t.optString("amount"));
            o.put("utr_number", t.optString("utr_number"));
            o.put("request_status", t.optString("status"));
        } else if (kind.equals("fund_transfer")) {
            o.put("transaction_type", "4");
            o.put("fund_transfer_id", t.optString("id"));
            o.put("transfer_date", e.time);
            o.put("transfer_amount", amountOf(t));
            o.put("transfer_status", t.optString("status"));
            // the statement credits the row when downline_id is the user: the receiving side
            o.put("downline_id", t.optString("to_id"));
            o.put("member_name", name(b.find("retailers", "customer_id", otherParty(t))));
        } else {
            o.put("transaction_type", "5");
            o.put("number", t.optString("number"));
            o.put("operator_name", t.optString("operator_name"));
            o.put("utr_number", t.optString("utr_number"));
        }
        return o;
    }

    /** The wallet summary's code for a movement (WalletSummaryDetails' table). */
    static String walletCode(Entry e) {
        if (!e.source.equals("txn")) return e.source.equals("fund_request") ? "6" : "1";
        switch (kind(e.src)) {
            case "add_money": return "2";
            case "fund_transfer":
            case "retailer_transfer": return "1";
            case "aeps":
            case "upi_atm": return "35";
            default: return "4";
        }
    }

    /**
     * The ledger's type code (TransactionListAdapter's labels) of a recorded transaction: 24 balance
     * added, 28 bank deposit, 42 transfer to bank, 41 recharge amount, 1 transfer.
     */
    static String walletCode(JSONObject t) {
        switch (kind(t)) {
            case "add_money": return "24";
            case "fund_transfer":
            case "retailer_transfer": return "1";
            case "money_transfer": return "42";
            case "aeps":
            case "upi_atm": return "Cash deposit".equals(t.optString("payment_mode")) ? "28" : debitOf(t).signum() > 0 ? "42" : "24";
            default: return "41";
        }
    }

    static String remark(Backend b, Entry e) {
        JSONObject t = e.src;
        switch (e.source) {
            case "fund_request": return "Fund request " + t.optString("id") + " approved";
            default:
                if (!t.optString("remark").isEmpty()) return t.optString("remark");
                if (kind(t).equals("fund_transfer")) return (paid(t) ? "Transfer to " : "Transfer from ") + name(b.find("retailers", "customer_id", otherParty(t)));
                return (t.optString("service") + " " + t.optString("operator_name") + " " + t.optString("number")).trim();
        }
    }

    /** Sales of one kind set per operator, for the successful transactions of a period. */
    static JSONArray byOperator(List<JSONObject> txns) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject t : txns) {
            JSONObject g = groups.get(t.optString("operator_id"));
            if (g == null) {
                g = new JSONObject().put("operator_id", t.optString("operator_id")).put("operator_name", t.optString("operator_name"))
                        .put("icon", t.optString("icon")).put("amount", "0.00").put("recharge_count", "0").put("commission", "0.00");
                groups.put(t.optString("operator_id"), g);
            }
            g.put("amount", money(dec(g.getString("amount")).add(dec(amountOf(t)))));
            g.put("commission", money(dec(g.getString("commission")).add(dec(t.optString("commission")))));
            g.put("recharge_count", String.valueOf(Integer.parseInt(g.getString("recharge_count")) + 1));
        }
        return new JSONArray(groups.values());
    }

    static String today(int dayShift) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayShift);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String month(int monthShift) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthShift);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** Report types of TodaysSale / the summary: 1 today, 2 yesterday, 3 this month, 4 last month. */
    static boolean inPeriod(String time, int type) {
        switch (type) {
            case 1: return day(time).equals(today(0));
            case 2: return day(time).equals(today(-1));
            case 3: return time.startsWith(month(0));
            case 4: return time.startsWith(month(-1));
            default: return false;
        }
    }

    static List<JSONObject> sales(Backend b, JSONObject user, boolean collection) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : own(b, user)) {
            String k = kind(t);
            if (success(t) && (collection ? COLLECTION_KINDS.contains(k) : k.equals("recharge"))) out.add(t);
        }
        return out;
    }

    // ------------------------------------------------------------------ the routes

    @Override
    public void register(Backend b) {
        // Recharges and bill payments: by number and dates, or one by its id.
        b.on(ApiConfig.TRANSACTION_HISTORY, Access.PIN, r -> {
            JSONArray rows = new JSONArray();
            String id = r.s("recharge_id");
            if (!id.isEmpty()) {
                for (JSONObject t : own(b, r.user)) if (id.equals(txnId(t)) || id.equals(t.optString("id"))) rows.put(historyRow(t, true));
                if (rows.length() == 0) return fail("No transaction found");
                return ok("Transaction history").put("data", rows);
            }
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            String number = r.s("number").trim();
            List<JSONObject> own = own(b, r.user);
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject t = own.get(i);
                if ((kind(t).equals("recharge") || kind(t).equals("retailer_transfer")) && within((String[]) rg, t.optString("created_at")) && t.optString("number").contains(number)) {
                    rows.put(historyRow(t, true));
                }
            }
            return ok("Transaction history").put("data", rows);
        });

        // The account statement: every movement of the main wallet, newest first.
        b.on(ApiUrls.transactionReportUrl, Access.PIN, r -> {
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            String id = r.s("recharge_id"), number = r.s("number").trim();
            List<Entry> ledger = ledger(b, r.user, "balance");
            JSONArray rows = new JSONArray();
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Entry e = ledger.get(i);
                boolean match = !id.isEmpty() ? id.equals(e.src.optString("id")) || id.equals(txnId(e.src))
                        : within((String[]) rg, e.time) && e.src.optString("number").contains(number);
                if (match) rows.put(statementRow(b, e));
            }
            return ok("Transaction report").put("data", rows);
        });

        // Wallet summary: 1 = main wallet, 2 = the AEPS wallet; txn_type filters by the summary's codes.
        b.on(ApiUrls.walletSummaryUrl, Access.PIN, r -> {
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            String type = r.s("wallet_type"), code = r.s("txn_type");
            if (!type.isEmpty() && !type.equals("1") && !type.equals("2")) return fail("Invalid wallet type");
            List<Entry> ledger = ledger(b, r.user, type.equals("2") ? "aeps_balance" : "balance");
            JSONArray rows = new JSONArray();
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Entry e = ledger.get(i);
                if (!within((String[]) rg, e.time) || (!code.isEmpty() && !code.equals(walletCode(e)))) continue;
                JSONObject o = new JSONObject().put("created_at", e.time).put("credit_amount", money(e.credit))
                        .put("debit_amount", money(e.debit)).put("wallet_balance", money(e.after)).put("remark", remark(b, e))
                        .put("transaction_type", walletCode(e));
                if (!e.src.optString("number").isEmpty()) o.put("number", e.src.optString("number"));
                rows.put(o);
            }
            return ok("Wallet summary").put("data", rows);
        });

        // Sales (or collections) of today, yesterday, this month and last month.
        for (boolean collection : new boolean[]{false, true}) {
            b.on(collection ? ApiUrls.collectionSummaryUrl : ApiUrls.rechargeSummaryUrl, Access.PIN, r -> {
                JSONObject d = new JSONObject();
                String[] names = {"today", "yesterday", "month", "last_month"};
                List<JSONObject> sales = sales(b, r.user, collection);
                for (int type = 1; type <= 4; type++) {
                    BigDecimal sum = BigDecimal.ZERO;
                    int count = 0;
                    for (JSONObject t : sales) {
                        if (inPeriod(t.optString("created_at"), type)) {
                            sum = sum.add(dec(amountOf(t)));
                            count++;
                        }
                    }
                    d.put(names[type - 1] + "_value", money(sum)).put(names[type - 1] + "_count", String.valueOf(count));
                }
                d.put("ledger_balance", r.user.optString("balance"));
                return ok("Summary").put("data", d);
            });
        }

        // One period's sales per operator.
        b.on(ApiUrls.operatorSaleUrl, Access.PIN, r -> {
            int type;
            try {
                type = Integer.parseInt(r.s("report_type"));
            } catch (NumberFormatException e) {
                return fail("Invalid report type");
            }
            if (type < 1 || type > 4) return fail("Invalid report type");
            List<JSONObject> period = new ArrayList<>();
            for (JSONObject t : sales(b, r.user, false)) if (inPeriod(t.optString("created_at"), type)) period.add(t);
            return ok("Operator sale").put("data", byOperator(period));
        });

        // The balance summary of a date range.
        b.on(ApiUrls.salesReportUrl, Access.PIN, r -> {
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            String[] d = (String[]) rg;
            List<Entry> ledger = ledger(b, r.user, "balance");
            BigDecimal opening = d[0] == null ? (ledger.isEmpty() ? dec(r.user.optString("balance")) : ledger.get(0).after.subtract(ledger.get(0).credit).add(ledger.get(0).debit))
                    : balanceBefore(ledger, r.user, "balance", d[0]);
            BigDecimal closing = opening, recharge = BigDecimal.ZERO, added = BigDecimal.ZERO, transfer = BigDecimal.ZERO,
                    refund = BigDecimal.ZERO, commission = BigDecimal.ZERO, surcharge = BigDecimal.ZERO;
            for (Entry e : ledger) {
                if (d[1] != null && day(e.time).compareTo(d[1]) > 0) break;
                if (!within(d, e.time)) continue;
                closing = e.after;
                String kind = e.source.equals("txn") ? kind(e.src) : e.source;
                if (kind.equals("recharge")) {
                    if (success(e.src)) recharge = recharge.add(dec(amountOf(e.src)));
                    if ("5".equals(e.src.optString("status"))) refund = refund.add(dec(amountOf(e.src)));
                    commission = commission.add(dec(e.src.optString("commission")));
                    surcharge = surcharge.add(dec(e.src.optString("surcharge")));
                } else if (kind.equals("add_money") || kind.equals("fund_request") || kind.equals("fund_transfer") && !paid(e.src)) {
                    added = added.add(e.credit);
                } else if (kind.equals("fund_transfer")) {
                    transfer = transfer.add(e.debit);
                }
            }
            JSONObject data = new JSONObject().put("opening_balance", money(opening)).put("closing_balance", money(closing))
                    .put("total_recharge", money(recharge)).put("add_balance", money(added)).put("transfer_amt", money(transfer))
                    .put("refund_amt", money(refund)).put("commission", money(commission)).put("surcharge", money(surcharge));
            return ok("Sales report").put("data", data);
        });

        // Wallet top-ups through the payment gateway.
        b.on(ApiUrls.PG_RECHARGE_REPORT, Access.PIN, r -> {
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            JSONArray rows = new JSONArray();
            List<JSONObject> own = own(b, r.user);
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject t = own.get(i);
                if (!kind(t).equals("add_money") || !within((String[]) rg, t.optString("created_at"))) continue;
                rows.put(new JSONObject().put("operator_name", t.optString("operator_name", t.optString("api_name")))
                        .put("number", t.optString("number")).put("status", t.optString("status")).put("amount", amountOf(t))
                        .put("txn_id", txnId(t)).put("created_at", t.optString("created_at")).put("icon", t.optString("icon"))
                        .put("api_name", t.optString("api_name")).put("utr_number", t.optString("utr_number"))
                        .put("wallet_amount", money(creditOf(t))).put("net_amount", amountOf(t)));
            }
            return ok("PG report").put("data", rows);
        });

        // My earnings (commission per sale) or my collections, by number and dates.
        for (boolean collection : new boolean[]{false, true}) {
            b.on(collection ? ApiUrls.COLLECTION_REPORT : ApiUrls.EARNING_REPORT, Access.PIN, r -> {
                Object rg = range(r);
                if (rg instanceof JSONObject) return rg;
                String number = r.s("number").trim();
                JSONArray rows = new JSONArray();
                List<JSONObject> sales = sales(b, r.user, collection);
                for (int i = sales.size() - 1; i >= 0; i--) {
                    JSONObject t = sales.get(i);
                    if (within((String[]) rg, t.optString("created_at")) && t.optString("number").contains(number)) rows.put(earningRow(t, r.user));
                }
                return ok("Earning report").put("data", rows);
            });
        }

        // Amount, count and commission per operator, optionally for one service.
        b.on(ApiUrls.PROFIT_REPORT, Access.PIN, r -> {
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            String service = r.s("service_id");
            List<JSONObject> picked = new ArrayList<>();
            for (JSONObject t : sales(b, r.user, false)) {
                if (within((String[]) rg, t.optString("created_at")) && (service.isEmpty() || service.equals(t.optString("service_id")))) picked.add(t);
            }
            return ok("Operator-wise profit").put("data", byOperator(picked));
        });

        // Commission (or collection) totals per service.
        for (boolean collection : new boolean[]{false, true}) {
            b.on(collection ? ApiUrls.V1 : ApiUrls.l0, Access.PIN, r -> {
                Object rg = range(r);
                if (rg instanceof JSONObject) return rg;
                Map<String, JSONObject> groups = new LinkedHashMap<>();
                String countKey = collection ? "aeps_count" : "recharge_count";
                for (JSONObject t : sales(b, r.user, collection)) {
                    if (!within((String[]) rg, t.optString("created_at"))) continue;
                    JSONObject g = groups.get(t.optString("service"));
                    if (g == null) {
                        g = new JSONObject().put("name", t.optString("service")).put(countKey, "0").put("commission", "0.00")
                                .put("total_credit", "0.00").put("total_debit", "0.00");
                        groups.put(t.optString("service"), g);
                    }
                    g.put(countKey, String.valueOf(Integer.parseInt(g.getString(countKey)) + 1));
                    g.put("commission", money(dec(g.getString("commission")).add(dec(t.optString("commission")))));
                    g.put("total_credit", money(dec(g.getString("total_credit")).add(creditOf(t))));
                    g.put("total_debit", money(dec(g.getString("total_debit")).add(debitOf(t))));
                }
                return ok("Commission report").put("data", new JSONArray(groups.values()));
            });
        }

        b.on(ApiUrls.fundRequestSummaryUrl, Access.PIN, r -> {
            JSONArray rows = new JSONArray(), all = b.list("fund_requests");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject f = all.getJSONObject(i);
                if (!r.user.optString("customer_id").equals(f.optString("customer_id"))) continue;
                rows.put(new JSONObject().put("txn_no", f.optString("id")).put("amount", f.optString("amount"))
                        .put("from_bank", f.optString("from_bank")).put("to_bank", f.optString("to_bank")).put("status", f.optString("status"))
                        .put("request_date", f.optString("request_date")).put("payment_mode", f.optString("payment_mode"))
                        .put("process_date", f.optString("process_date")).put("remark", f.optString("remark"))
                        .put("payment_date", f.optString("payment_date")));
            }
            return ok("Fund requests").put("data", rows);
        });

        // Wallet transfers the user made or received (the user's side of each).
        b.on(ApiUrls.internalTransferReportUrl, Access.PIN, r -> {
            JSONArray rows = new JSONArray();
            List<JSONObject> own = own(b, r.user);
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject t = own.get(i);
                if (!kind(t).equals("fund_transfer")) continue;
                rows.put(new JSONObject().put("transfer_date", t.optString("created_at")).put("transferer_id", t.optString("from_id"))
                        .put("txn_id", txnId(t)).put("amount", amountOf(t)).put("status", t.optString("status"))
                        .put("transferer", name(b.find("retailers", "customer_id", t.optString("from_id"))))
                        .put("downline_id", t.optString("to_id"))
                        .put("receiver", name(b.find("retailers", "customer_id", t.optString("to_id")))));
            }
            return ok("Internal transfers").put("data", rows);
        });

        registerMembers(b);
        registerQr(b);
    }

    // ------------------------------------------------------------------ members

    static JSONObject memberRow(JSONObject m) throws Exception {
        return new JSONObject().put("customer_id", m.optString("customer_id")).put("first_name", m.optString("first_name"))
                .put("last_name", m.optString("last_name")).put("mobile", m.optString("mobile"))
                .put("wallet_balance", m.optString("balance", "0.00")).put("business_name", m.optString("business_name"))
                .put("customer_display_id", displayId(m)).put("customer_type", m.optString("user_type"))
                .put("package_name", m.optString("package_name")).put("account_lock_remark", m.optString("account_lock_remark"));
    }

    static void registerMembers(Backend b) {
        b.on(ApiUrls.membersUrl, Access.PIN, r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : members(b, r.user)) if (!"0".equals(m.optString("active", "1"))) rows.put(memberRow(m));
            return ok("Members").put("data", rows);
        });

        b.on(ApiUrls.downlineMembersUrl, Access.PIN, r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : members(b, r.user)) if ("0".equals(m.optString("active", "1"))) rows.put(memberRow(m));
            return ok("Deactivated members").put("downline_members", rows);
        });

        // The member picker (memberTransactionsUrl) is SettingsRoutes' members list.

        // One member's recharges / earnings / collections between dates.
        String[] urls = {ApiUrls.memberTransactionDetailsUrl, ApiUrls.memberProfitUrl, ApiUrls.memberCollectionUrl};
        for (int which = 0; which < urls.length; which++) {
            final int w = which;
            b.on(urls[w], Access.PIN, r -> {
                JSONObject m = member(b, r.user, r.s("id"));
                if (m == null) return fail("Member not found");
                Object rg = range(r);
                if (rg instanceof JSONObject) return rg;
                JSONArray rows = new JSONArray();
                List<JSONObject> txns = w == 0 ? own(b, m) : sales(b, m, w == 2);
                for (int i = txns.size() - 1; i >= 0; i--) {
                    JSONObject t = txns.get(i);
                    if (!within((String[]) rg, t.optString("created_at"))) continue;
                    if (w == 0 && kind(t).equals("recharge")) rows.put(historyRow(t, false));
                    else if (w > 0) rows.put(earningRow(t, m));
                }
                return ok("Member report").put("data", rows);
            });
        }

        // Transfers between the user and the members (member mode: "1" the member was credited), or
        // with anyone else, the user's parent (self mode: "1" the user was credited).
        for (boolean self : new boolean[]{false, true}) {
            b.on(self ? ApiUrls.selfCreditDebitUrl : ApiUrls.memberCreditDebitUrl, Access.PIN, r -> {
                Object rg = range(r);
                if (rg instanceof JSONObject) return rg;
                JSONArray rows = new JSONArray();
                List<JSONObject> own = own(b, r.user);
                for (int i = own.size() - 1; i >= 0; i--) {
                    JSONObject t = own.get(i);
                    if (!kind(t).equals("fund_transfer") || !within((String[]) rg, t.optString("created_at"))) continue;
                    boolean withMember = member(b, r.user, otherParty(t)) != null;
                    if (withMember == self) continue;
                    JSONObject other = b.find("retailers", "customer_id", otherParty(t));
                    if (other == null) other = new JSONObject().put("customer_id", otherParty(t));
                    boolean credited = self != paid(t);
                    JSONObject o = new JSONObject().put("transfer_date", t.optString("created_at")).put("amount", amountOf(t))
                            .put("status", credited ? "1" : "0").put("narration", t.optString("remark")).put("customer_display_id", displayId(other))
                            .put(self ? "transferer_name" : "downline_customer", name(other)).put("business_name", other.optString("business_name"))
                            .put("mobile", other.optString("mobile")).put("fund_transfer_id", t.optString("id"));
                    if (t.has("is_advance")) o.put("is_advance", t.optString("is_advance"));
                    rows.put(o);
                }
                return ok("Credit / debit report").put("data", rows);
            });
        }

        // A member's wallet top-ups: the user's transfers with that member ("1" credited to it).
        b.on(ApiUrls.walletTopupUrl, Access.PIN, r -> {
            JSONObject m = member(b, r.user, r.s("downline_id"));
            if (m == null) return fail("Member not found");
            Object rg = range(r);
            if (rg instanceof JSONObject) return rg;
            JSONArray rows = new JSONArray();
            List<JSONObject> own = own(b, r.user);
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject t = own.get(i);
                if (kind(t).equals("fund_transfer") && m.optString("customer_id").equals(otherParty(t)) && within((String[]) rg, t.optString("created_at"))) {
                    rows.put(new JSONObject().put("txn_id", txnId(t)).put("amount", amountOf(t)).put("status", paid(t) ? "1" : "0")
                            .put("transfer_date", t.optString("created_at")).put("remark", t.optString("remark")));
                }
            }
            return ok("Wallet top-up").put("data", rows);
        });
    }

    // ------------------------------------------------------------------ QR collections

    static List<JSONObject> collections(Backend b, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = b.list("qr_collections");
        for (int i = 0; i < all.length(); i++) {
            JSONObject q = all.optJSONObject(i);
            if (q != null && user.optString("customer_id").equals(q.optString("customer_id"))) out.add(q);
        }
        out.sort(Comparator.comparing((JSONObject q) -> q.optString("created_at")).reversed());
        return out;
    }

    /** A page of the user's QR collections as a bare array, or "1" when there are none from there on. */
    static Object qrPage(Backend b, JSONObject user, int offset) throws Exception {
        List<JSONObject> all = collections(b, user);
        if (offset >= all.size()) return "1";
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + QR_PAGE); i++) {
            JSONObject q = all.get(i);
            page.put(new JSONObject().put("customerName", q.optString("payer_name")).put("created_at", q.optString("created_at"))
                    .put("txn_id", q.optString("txn_id")).put("utr_number", q.optString("utr_number"))
                    .put("business_name", user.optString("business_name")).put("customer_display_id", displayId(user))
                    .put("amount", q.optString("amount")).put("status", q.optString("status")).put("number", q.optString("number"))
                    .put("api_name", q.optString("api_name")));
        }
        return page;
    }

    static void registerQr(Backend b) {
        b.on(ApiUrls.QR_COLLECTION_LIST, Access.PIN, r -> qrPage(b, r.user, 0));

        b.on(ApiUrls.QR_COLLECTION_PAGE, Access.PIN, r -> {
            int offset;
            try {
                offset = Integer.parseInt(r.s("offset"));
            } catch (NumberFormatException e) {
                return fail("Invalid offset");
            }
            return qrPage(b, r.user, Math.max(0, offset));
        });

        // Collected amount per day, oldest first.
        b.on(ApiUrls.QR_COLLECTION_CHART, Access.PIN, r -> {
            Map<String, BigDecimal> days = new java.util.TreeMap<>();
            for (JSONObject q : collections(b, r.user)) days.merge(day(q.optString("created_at")), dec(q.optString("amount")), BigDecimal::add);
            JSONObject chart = new JSONObject();
            for (Map.Entry<String, BigDecimal> e : days.entrySet()) chart.put(e.getKey(), money(e.getValue()));
            return chart;
        });
    }
}

/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement on the
 * JDK's HttpServer at 127.0.0.1 (port 8089, or the port of the system property zalneren.base_url).
 * It speaks the app's wire format (form posts whose values are AES-encrypted one by one with the
 * shared key unnamed.AesKey.VALUE; replies are the AES-encrypted JSON text) and does the real work on its
 * state, which starts from the plain data file backend/seed.json: it checks passwords, PINs and
 * OTPs, keeps wallets, records transactions. OTPs it sends are printed in its log and readable
 * through lastOtp(). The endpoints live in the *Routes classes listed in MODULES.
 */
package com.zalneren.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

    /** Who may call a route: anyone, a logged-in session, or a session that passed the PIN. */
    public enum Access { PUBLIC, TOKEN, PIN }

    public interface Handler { Object handle(Request r) throws Exception; }

    /** One area's endpoints. */
    public interface Routes { void register(Backend b); }

    /** Every area's endpoints; an area adds its class here. */
    static final Routes[] MODULES = {
        new AuthRoutes(),
        new HomeRoutes(),
        new MoneyRoutes(),
        new RechargeRoutes(),
        new ReportRoutes(),
        new ProfileRoutes(),
        new SettingsRoutes(),
        new BankingRoutes(),
    };

    /** A reply that is sent as it is, not encrypted (the IP lookup, images). */
    public static final class Raw {
        public final String contentType;
        public final byte[] body;
        public Raw(String contentType, byte[] body) { this.contentType = contentType; this.body = body; }
    }

    public static final class Request {
        public String method, path, token;
        public final Map<String, String> raw = new LinkedHashMap<>(), query = new LinkedHashMap<>();
        public JSONObject user;
        Session session;

        /** The decrypted value of a posted field, or null when it is absent or not encrypted. */
        public String p(String key) {
            String v = raw.get(key);
            return v == null ? null : decrypt(v);
        }

        /** The decrypted value, "" when absent. */
        public String s(String key) {
            String v = p(key);
            return v == null ? "" : v;
        }

        public void pinVerified() { if (session != null) session.pinOk = session.freshPin = true; }

        public void pinRequired() { if (session != null) session.pinOk = false; }
    }

    static final class Session {
        final JSONObject user;
        boolean pinOk, active = true;
        /** A PIN was verified and no payment has used it yet. */
        boolean freshPin;
        Session(JSONObject user) { this.user = user; }
    }

    private static Backend instance;

    public final int port;
    public JSONObject state;
    private final Map<String, Object[]> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> pending = new HashMap<>();
    private final java.util.Set<String> verified = new java.util.HashSet<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Random random = new SecureRandom();
    private int sequence = 1000;
    private HttpServer server;

    private Backend(int port) { this.port = port; }

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized Backend start() {
        if (instance == null) {
            String base = System.getProperty("zalneren.base_url", "http://127.0.0.1:8089/");
            Backend b = new Backend(URI.create(base).getPort());
            b.reset();
            for (Routes m : MODULES) m.register(b);
            try {
                b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", b.port), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend can't listen on port " + b.port, e);
            }
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            log("listening on 127.0.0.1:" + b.port);
            instance = b;
        }
        return instance;
    }

    /** Back to the seed data: no sessions, no OTPs. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json", e);
        }
        sessions.clear();
        otps.clear();
        pending.clear();
        verified.clear();
    }

    /** Requests being handled now. */
    public int inFlight() { return inFlight.get(); }

    /** Registers a route under the path of an app URL (or a bare path). */
    public void on(String url, Access access, Handler handler) {
        if (routes.put(pathOf(url), new Object[]{access, handler}) != null) {
            throw new IllegalStateException("two routes for " + pathOf(url) + ": keep one");
        }
    }

    static String pathOf(String url) {
        String p = url.startsWith("http") ? URI.create(url.replace(" ", "%20")).getRawPath() : url;
        p = p.startsWith("/") ? p : "/" + p;
        return p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = pathOf(ex.getRequestURI().getRawPath());
            parseForm(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), r.raw);
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            Object[] route = findRoute(r.path);
            Object reply;
            if (route == null) {
                reply = status("0", "Unknown endpoint " + r.path);
            } else {
                reply = dispatch(r, (Access) route[0], (Handler) route[1]);
            }
            log(r.method + " " + r.path + " " + describe(r) + " -> " + (reply instanceof Raw ? "(" + ((Raw) reply).body.length + " bytes)" : reply));
            byte[] out;
            String type;
            if (reply instanceof Raw) {
                out = ((Raw) reply).body;
                type = ((Raw) reply).contentType;
            } else {
                out = encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Throwable t) {
            log("error: " + t);
            t.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    /** A route matches its path exactly, or as a prefix of a longer path (GET url + id). */
    private Object[] findRoute(String path) {
        Object[] route = routes.get(path);
        for (String p = path; route == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            route = routes.get(p);
        }
        return route;
    }

    private synchronized Object dispatch(Request r, Access access, Handler handler) throws Exception {
        if (access != Access.PUBLIC) {
            Session s = r.token == null ? null : sessions.get(r.token);
            if (s == null || !s.active) return status("-3", "Session expired, please log in again");
            if (access == Access.PIN && !s.pinOk) return status("-10", "Please enter your PIN");
            r.session = s;
            r.user = s.user;
        } else if (r.token != null && sessions.containsKey(r.token)) {
            r.session = sessions.get(r.token);
            r.user = r.session.user;
        }
        try {
            return handler.handle(r);
        } catch (JSONException e) {
            return status("0", "Bad request: " + e.getMessage());
        }
    }

    private static String describe(Request r) {
        StringBuilder b = new StringBuilder("{");
        for (String k : r.raw.keySet()) {
            String v = r.p(k);
            if (b.length() > 1) b.append(", ");
            b.append(k).append('=').append(v == null ? "(plain) " + r.raw.get(k) : v);
        }
        return b.append('}').toString();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    // ---------------------------------------------------------------- sessions, OTPs, money

    /** A new session token for a user; the PIN is still to be checked. */
    public synchronized String openSession(JSONObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new Session(user));
        return token;
    }

    /** A session that works only after activatePendingSession(reference) (an OTP login). */
    public synchronized String openPendingSession(JSONObject user, String reference) {
        String token = openSession(user);
        sessions.get(token).active = false;
        pending.put(reference, token);
        return token;
    }

    public synchronized void activatePendingSession(String reference) {
        String token = pending.remove(reference);
        if (token != null && sessions.containsKey(token)) sessions.get(token).active = true;
    }

    public synchronized void closeSession(String token) { sessions.remove(token); }

    /** Sends (logs) a fresh six-digit OTP for a key such as a mobile number; returns a reference. */
    public synchronized String sendOtp(String key) {
        send("OTP", key, 6);
        return nextId("REF");
    }

    /** Sends (logs) a fresh code of that many digits for a key, read as its last OTP; returns the code. */
    public synchronized String send(String what, String key, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        otps.put(key, code);
        log(what + " for " + key + ": " + code);
        return code;
    }

    /** True once when the OTP matches the last one sent for the key. */
    public synchronized boolean checkOtp(String key, String otp) {
        if (otp == null || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        verified.add(key);
        return true;
    }

    /** The key (an e-mail Google signed in with) counts as verified, as after its OTP. */
    public synchronized void markVerified(String key) { verified.add(key); }
    /** Whether an OTP for the key was verified (and not yet used up by takeVerified). */
    public synchronized boolean isVerified(String key) { return verified.contains(key); }

    /** Uses up the key's verified OTP (a password reset, a sign-up); false when there is none. */
    public synchronized boolean takeVerified(String key) { return verified.remove(key); }

    public synchronized String lastOtp(String key) { return otps.get(key); }

    /** True once per PIN verification of the request's session: a payment uses it up. */
    public synchronized boolean takePin(Request r) {
        if (r.session == null || !r.session.freshPin) return false;
        r.session.freshPin = false;
        return true;
    }

    public synchronized String nextId(String prefix) { return prefix + (++sequence); }

    /** The entries of a top-level array of the state. */
    public JSONArray list(String name) {
        JSONArray a = state.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            try { state.put(name, a); } catch (JSONException e) { throw new IllegalStateException(e); }
        }
        return a;
    }

    /** The first entry of a state array whose field equals the value, or null. */
    public JSONObject find(String list, String field, String value) {
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && value != null && value.equals(o.optString(field))) return o;
        }
        return null;
    }

    public JSONObject retailer(String mobile) { return find("retailers", "mobile", mobile); }

    /** Takes money from a wallet field of a user; false (and nothing changes) when it isn't there. */
    public boolean debit(JSONObject user, String wallet, BigDecimal amount) throws JSONException {
        BigDecimal have = new BigDecimal(user.optString(wallet, "0"));
        if (amount.signum() <= 0 || have.compareTo(amount) < 0) return false;
        user.put(wallet, have.subtract(amount).setScale(2).toPlainString());
        return true;
    }

    public void credit(JSONObject user, String wallet, BigDecimal amount) throws JSONException {
        BigDecimal have = new BigDecimal(user.optString(wallet, "0"));
        user.put(wallet, have.add(amount).setScale(2).toPlainString());
    }

    /** Records a transaction of a user (it gets an id, the user's id and the time). */
    public JSONObject record(JSONObject user, JSONObject txn) throws JSONException {
        txn.put("id", nextId("TXN"));
        txn.put("customer_id", user.getString("customer_id"));
        txn.put("created_at", now());
        list("transactions").put(txn);
        return txn;
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---------------------------------------------------------------- replies

    public static JSONObject status(String status, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("message", message);
        } catch (JSONException e) { throw new IllegalStateException(e); }
        return o;
    }

    public static JSONObject ok(String message) { return status("1", message); }

    public static JSONObject fail(String message) { return status("0", message); }

    static void log(String s) { System.out.println("[backend] " + s); }

    // ---------------------------------------------------------------- the app's AES encoding

    private static SecretKeySpec key() {
        return new SecretKeySpec(unnamed.AesKey.VALUE.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** Base64 of a 16-byte IV followed by AES-CBC ciphertext, as the app writes it; null if it isn't. */
    public static String decrypt(String text) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(text);
            if (all.length <= 16) return null;
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String text) {
        try {
            byte[] raw = new byte[8];
            new SecureRandom().nextBytes(raw);
            StringBuilder hex = new StringBuilder();
            for (byte b : raw) hex.append(String.format("%02x", b));
            byte[] iv = hex.toString().getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

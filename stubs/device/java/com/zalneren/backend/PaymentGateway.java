/*
 * Stand-in for the payers' side of a payment (billing): the UPI apps (BHIM, PhonePe, Paytm, Google
 * Pay) that take the app's upi:// intent, and the payment gateway's page (the web view of
 * UpiGatewayOrder, the custom tab of the payment link). It answers an order unpaid unless the
 * caller (a test's own call, the driver's "pay paid") says paid, and reports the answer to the
 * backend as the payment provider would, which credits the wallet only for a paid order.
 */
package com.zalneren.backend;

import org.json.JSONObject;

public final class PaymentGateway {

    /** The packages of the UPI apps the phone has. */
    public static final String[] UPI_APPS = {"in.org.npci.upiapp", "com.phonepe.app", "net.one97.paytm", "com.google.android.apps.nbu.paisa.user"};

    private PaymentGateway() {
    }

    /** The payer finishes the order: paid only when asked; returns the order as the backend now holds it. */
    public static JSONObject answer(Backend b, String orderId, boolean paid) throws Exception {
        JSONObject order = MoneyRoutes.settle(b, orderId, paid);
        Backend.log("gateway: order " + orderId + " " + (paid ? "paid" : "not paid") + " -> " + order.getString("status"));
        return order;
    }

    /** The order an app intent or a gateway page address names (upi://pay?...&tr=ORD.. or .../gateway/ORD..), or null. */
    public static String orderOf(android.net.Uri uri) {
        if (uri == null) return null;
        if ("upi".equals(uri.getScheme())) return uri.getQueryParameter("tr");
        String path = uri.getPath();
        return path != null && path.contains("/gateway/") ? uri.getLastPathSegment() : null;
    }
}

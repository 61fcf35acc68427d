// Stand-in for the Razorpay payment SDK (com.razorpay.Razorpay; the served checkout lacks this
// class). A payment gateway is billing: no VPA is verified and nothing is paid unless a test's own
// call sets it (verifyVpa, authorise); nothing goes over the network.
package com.razorpay;

import android.app.Activity;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Razorpay {
    private static final Set<String> VERIFIED = Collections.synchronizedSet(new HashSet<String>());

    public final Activity activity;
    public final String key;

    public Razorpay(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /** Test-only: this VPA checks as valid from now on. */
    public static void verifyVpa(String vpa) {
        VERIFIED.add(vpa);
    }

    /** Test-only: no VPA checks as valid and no order is paid. */
    public static void reset() {
        VERIFIED.clear();
        AUTHORISED.clear();
    }

    private static final Set<String> AUTHORISED = Collections.synchronizedSet(new HashSet<String>());

    /** Test-only: the payment of this order goes through from now on. */
    public static void authorise(String orderId) {
        AUTHORISED.add(orderId);
    }

    /** Whether the gateway pays this order (a test authorised it): what the backend learns of the order's payment. */
    public static boolean paid(String orderId) {
        return AUTHORISED.contains(orderId);
    }

    /**
     * Pays payment (its order_id, amount, method ...) on the calling thread: paid only for an order a test has
     * authorised; otherwise the gateway's error, whose metadata names the payment and the order.
     */
    public void submit(org.json.JSONObject payment, PaymentResultListener listener) {
        String orderId = payment.optString("order_id");
        String paymentId = "pay_" + Integer.toHexString((orderId + payment.optString("amount")).hashCode());
        if (AUTHORISED.contains(orderId)) {
            listener.onPaymentSuccess(paymentId);
            return;
        }
        try {
            listener.onPaymentError(2, new org.json.JSONObject().put("error", new org.json.JSONObject()
                    .put("code", "BAD_REQUEST_ERROR").put("description", "Payment not authorised")
                    .put("metadata", new org.json.JSONObject().put("payment_id", paymentId).put("order_id", orderId))).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers on the calling thread: valid only for a VPA a test has verified. */
    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        callback.onResponse(vpa != null && VERIFIED.contains(vpa));
    }
}

// Stand-in for the Razorpay payment SDK (com.razorpay.Razorpay; the served checkout lacks this
// class). A payment gateway is billing: no VPA is verified and nothing is paid unless a test's own
// call sets it (verifyVpa); nothing goes over the network.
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

    /** Test-only: no VPA checks as valid. */
    public static void reset() {
        VERIFIED.clear();
    }

    /** Answers on the calling thread: valid only for a VPA a test has verified. */
    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        callback.onResponse(vpa != null && VERIFIED.contains(vpa));
    }
}

// Stand-in for the Razorpay SDK's VPA check callback (see com.razorpay.Razorpay).
package com.razorpay;

public interface ValidateVpaCallback {
    void onResponse(boolean isValid);
}

// Stand-in for the Razorpay SDK's VPA check callback (see com.razorpay.Razorpay).
package com.razorpay;

public interface ValidateVpaCallback {
    void onResponse(boolean isValid);

    /** The check could not be made (the stand-in always answers onResponse). */
    void onFailure();
}

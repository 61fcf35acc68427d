// Stand-in for the Razorpay SDK's payment result callback (see com.razorpay.Razorpay).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}

package app.listener;

/** What the screen that opened the cash deposit's OTP sheet does once the deposit is answered. */
public interface OtpCallback {
    void onResult(boolean success);
}

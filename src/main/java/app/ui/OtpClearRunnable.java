package app.ui;

/** Posted once a full OTP was entered and the cash deposit sheet's progress shows: the OTP is sent for verification. */
public class OtpClearRunnable implements Runnable {

    public final CashDepositOtpFragment owner;

    public OtpClearRunnable(CashDepositOtpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.verifyOtp();
    }
}

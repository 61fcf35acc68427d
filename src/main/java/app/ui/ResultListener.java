package app.ui;

import app.listener.OtpCallback;

/** The cash deposit form's answer from its OTP sheet: a deposit made clears the form for the next one. */
public class ResultListener implements OtpCallback {

    public final CashDepositFragment form;

    public ResultListener(CashDepositFragment form) {
        this.form = form;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            form.accountNumberField.setText("");
            form.mobileField.setText("");
            form.amountField.setText("");
            form.amountField.setError(null);
        }
    }
}

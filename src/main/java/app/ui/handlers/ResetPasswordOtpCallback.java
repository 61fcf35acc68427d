package app.ui.handlers;

import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPasswordActivity;

/** The answer to the password reset OTP request: sent (the OTP sheet stays open), or refused (the sheet closes, the reason shows). */
public class ResetPasswordOtpCallback implements ResponseCallback {
    private final ResetPasswordActivity activity;

    public ResetPasswordOtpCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            Toast.makeText(activity, R.string.OTP_on_mobile_number, Toast.LENGTH_SHORT).show();
        } else {
            onError(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String error) {
        activity.otpDialog.dismiss();
        activity.mobileNumberField.setError(error);
    }
}

package app.ui.handlers;

import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPinActivity;

/** The answer to the PIN reset OTP request: sent (the OTP sheet stays open), or refused (the sheet closes, the reason shows). */
public class ResetPinResponseListener implements ResponseCallback {
    private final ResetPinActivity activity;

    public ResetPinResponseListener(ResetPinActivity activity) {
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
        activity.mobileInput.setError(error);
    }
}

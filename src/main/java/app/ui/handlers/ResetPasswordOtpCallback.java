package app.ui.handlers;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPasswordActivity;

/** The answer to the password reset OTP request: sent (the OTP sheet stays open), or refused (the sheet closes, the reason shows). */
public class ResetPasswordOtpCallback implements ResponseCallback {
    final Context context;
    final DialogFragment otpDialog;
    final TextView field;

    public ResetPasswordOtpCallback(ResetPasswordActivity activity) {
        this(activity, activity.otpDialog, activity.mobileNumberField);
    }

    ResetPasswordOtpCallback(Context context, DialogFragment otpDialog, TextView field) {
        this.context = context;
        this.otpDialog = otpDialog;
        this.field = field;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            Toast.makeText(context, R.string.OTP_on_mobile_number, Toast.LENGTH_SHORT).show();
        } else {
            onError(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String error) {
        otpDialog.dismiss();
        field.setError(error);
    }
}

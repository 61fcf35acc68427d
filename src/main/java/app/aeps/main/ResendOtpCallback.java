package app.aeps.main;

import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The OTP was sent (again): shows the server's message. */
public class ResendOtpCallback implements ResponseCallback {
    final OtpFragment fragment;

    public ResendOtpCallback(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        Toast.makeText(fragment.context, ResponseParser.getMessage(response), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
    }
}

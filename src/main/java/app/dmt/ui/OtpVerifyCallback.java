package app.dmt.ui;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

/** Answer of verify-otp: tells the OTP dialog's callback it is done, or shows why not. */
public class OtpVerifyCallback implements ResponseCallback {
    public final OtpFragment fragment;

    public OtpVerifyCallback(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            fragment.callback.closeFragment(OtpFragment.FRAGMENT_ID);
        } else {
            fragment.messageView.setText(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String error) {
        fragment.messageView.setText(error);
    }
}

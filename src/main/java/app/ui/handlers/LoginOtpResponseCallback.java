/*
 * Response callback for sending the login OTP. Each outcome that carries text is reported in a
 * long Snackbar on the login screen's rootView with an OK action bound to
 * LoginDismissListener.INSTANCE: a success shows the OTP_on_mobile_number text, a failed response
 * shows the parsed error message, and a transport error shows the error text itself.
 */
package app.ui.handlers;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;

// Handles the OTP send response on the login screen.
public class LoginOtpResponseCallback implements ResponseCallback {

    private final LoginScreen loginScreen;

    public LoginOtpResponseCallback(LoginScreen screen) {
        this.loginScreen = screen;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {
            Log.e("onSuccessResponse: ", mResponse);
            // Only the success flag is read; nothing else from a successful body is used.
            if (ResponseParser.isSuccess(mResponse)) {
                Snackbar snackbar = Snackbar.make(loginScreen.rootView, loginScreen.getResources().getString(R.string.OTP_on_mobile_number), Snackbar.LENGTH_LONG);
                snackbar.setAction(loginScreen.getResources().getString(R.string.ok), LoginDismissListener.INSTANCE);
                snackbar.show();
            } else {
                String message = ResponseParser.parseErrorMessage(mResponse);
                // If no error message can be parsed, no Snackbar appears for this response.
                if (message != null) {
                    Snackbar snackbar = Snackbar.make(loginScreen.rootView, message, Snackbar.LENGTH_LONG);
                    snackbar.setAction(loginScreen.getResources().getString(R.string.ok), LoginDismissListener.INSTANCE);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or building the Snackbar is only printed, so the screen
            // stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String mResponse) {
        CommonUtils.logValue("onErrorResponse: ", mResponse, loginScreen.logTag);
        // A null error text shows no Snackbar.
        if (mResponse != null) {
            Snackbar snackbar = Snackbar.make(loginScreen.rootView, mResponse, Snackbar.LENGTH_LONG);
            snackbar.setAction(loginScreen.getResources().getString(R.string.ok), LoginDismissListener.INSTANCE);
            snackbar.show();
        }
    }
}

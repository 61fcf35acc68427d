/*
 * Handles the login result for LoginScreen. It restores the login button and progress bar first.
 * On a successful status it stores the access token, refresh token and trimmed username through
 * SessionManager's static members. It then reads the device PIN preference and runs the screen's
 * static steps in a fixed order: apply the PIN, open home, register the device and finish. Failure
 * statuses and transport errors clear the login fields and show the message in a snackbar when
 * there is one.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.helpers.AppUtils;

/**
 * Response callback handler for the login API call.
 */
public class LoginResponseCallback implements ResponseCallback {
    private final LoginScreen screen;

    public LoginResponseCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            screen.loginButton.setEnabled(true);
            screen.progressBar.setVisibility(View.GONE);
            screen.loginButton.setText(screen.getResources().getString(R.string.Login));

            if (ResponseParser.isSuccess(responseBody)) {
                String accessToken = ResponseParser.getAccessToken(responseBody);
                String refreshToken = ResponseParser.getRefreshToken(responseBody);

                // The instance is discarded, so only what its constructor does to SessionManager's
                // shared state matters here.
                new SessionManager(screen.context);
                SessionManager.saveAccessToken(accessToken);
                SessionManager.saveRefreshToken(refreshToken);

                // The stored "user_secret" entry is dropped on each successful login, before the
                // username is written.
                SessionManager.editor.remove("user_secret");
                SessionManager.editor.commit();

                // The username is read from the input when the response arrives, so any edit made
                // during the request is what gets saved.
                String username = screen.usernameInput.getText().toString().trim();
                SessionManager.editor.putString("KEY_USERNAME", username);
                SessionManager.editor.commit();

                // A missing preference yields "0"; the value is also kept in the static
                // LoginScreen.devicePin.
                LoginScreen.devicePin = SessionManager.preferences.getString("DIFF_DEVICE_PIN", "0");

                // These four static steps run in this order, with finishLogin last.
                LoginScreen.applyDevicePin(screen, LoginScreen.devicePin);
                LoginScreen.openHome(screen);
                LoginScreen.registerDevice(screen);
                LoginScreen.finishLogin(screen);
            } else {
                // The fields are cleared before the message is read, so the form is emptied even
                // when no snackbar follows.
                LoginScreen.clearLoginFields(screen);
                String errorMessage = ResponseParser.getErrorMessage(responseBody);
                if (null != errorMessage) {
                    Snackbar snackbar = Snackbar.make(screen.rootView, errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.setAction(screen.getResources().getString(R.string.ok), LoginDismissListener.INSTANCE);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            // The exception path only restores the button and progress bar; it neither clears the
            // fields nor shows a message.
            screen.progressBar.setVisibility(View.GONE);
            screen.loginButton.setText(screen.getResources().getString(R.string.Login));
            screen.loginButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        screen.loginButton.setEnabled(true);
        screen.progressBar.setVisibility(View.GONE);
        screen.loginButton.setText(screen.getResources().getString(R.string.Login));
        AppUtils.logError("onErrorResponse: ", error, screen.logTag);
        LoginScreen.clearLoginFields(screen);
        if (null != error) {
            Snackbar snackbar = Snackbar.make(screen.rootView, error, Snackbar.LENGTH_LONG);
            snackbar.setAction(screen.getResources().getString(R.string.ok), LoginDismissListener.INSTANCE);
            snackbar.show();
        }
    }
}

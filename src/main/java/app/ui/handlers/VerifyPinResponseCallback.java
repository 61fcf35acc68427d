/*
 * Response callback for PIN verification. Both callbacks first swap the progress layout back to
 * the content layout so the screen is usable again. A success body is parsed with the screen's
 * Gson into VerifyResponse, and only status 200 goes on to store credentials, mark the session and
 * leave for the dashboard; an error goes to the status dialog.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.common.CommonUtils;
import app.model.VerifyResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.VerifyPinScreen;

/**
 * Handles the PIN verification response. On status 200 the token and
 * random value are saved, the session is marked logged in and the
 * dashboard is opened; on error an error dialog is shown.
 */
public class VerifyPinResponseCallback implements ResponseCallback {

    private final VerifyPinScreen screen;
    private final SessionManager sessionManager;

    public VerifyPinResponseCallback(VerifyPinScreen screen, SessionManager sessionManager) {
        this.screen = screen;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onSuccess(String mResponse) {
        CommonUtils.logValue("verifyUserWeb onSuccess: ", mResponse, screen.logTag);
        //progress View set-up
        screen.contentLayout.setVisibility(View.VISIBLE);
        screen.progressLayout.setVisibility(View.GONE);

        VerifyResponse response = screen.gson.fromJson(mResponse, VerifyResponse.class);
        // Any other status, or a body that Gson parses to null, ends here with no message, leaving
        // the user on the PIN screen. A 200 response must carry data.credentials, which is read
        // without a null check.
        if (response != null && response.status == 200) {
            SessionManager.saveToken(response.data.credentials.token);
            SessionManager.saveRandom(response.data.credentials.random);

            // setLoginState(-1) runs before setLoggedIn, and both go through the instance given to
            // the constructor rather than the static methods used for the token.
            sessionManager.setLoginState(-1);
            sessionManager.setLoggedIn(Boolean.TRUE);

            Intent dashboardIntent = new Intent(screen.context, DashboardNewActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task, so back from the dashboard does
            // not return to the PIN screen.
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            screen.startActivity(dashboardIntent);
        }
    }

    @Override
    public void onError(String mResponse) {
        CommonUtils.logValue("verifyUserWeb onError: ", mResponse, screen.logTag);
        //progress View set-up
        screen.contentLayout.setVisibility(View.VISIBLE);
        screen.progressLayout.setVisibility(View.GONE);
        // The error text is shown unchanged as the dialog message, with 0 as the last argument.
        AppUtils.showTransactionStatusDialog(screen, screen.getString(R.string.error), mResponse, 0);
    }
}

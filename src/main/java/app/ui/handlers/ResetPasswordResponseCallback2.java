package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helper.UiHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPasswordScreen;

/**
 * Purpose: Network response handler for the password reset operation.
 * Handles the response from network request by updating UI on both success and error cases,
 * parsing server responses, and displaying appropriate messages to the user.
 */
public class ResetPasswordResponseCallback2 implements ResponseCallback {

    private final ResetPasswordScreen screen;

    public ResetPasswordResponseCallback2(ResetPasswordScreen screen) {
        this.screen = screen;
    }

    /**
     * Handles successful password reset response from network.
     * Updates UI elements (hides progress bar, re-enables button) and displays
     * success message from response when password reset was successful.
     * Displays error message from response if present, otherwise performs no action
     * if no error message is found.
     * @param response Server response containing password reset message or error message
     */
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The progress bar and button are reset before parsing, so the button is usable again
            // even if parsing throws.
            screen.progressBar.setVisibility(View.GONE);
            screen.resetButton.setText(screen.appContext.getResources().getString(R.string.Reset));
            screen.resetButton.setEnabled(true);

            if (ResponseParser.isSuccess(response)) {
                String message = ResponseParser.parseMessage(response);
                ResetPasswordScreen.showResultDialog(screen.appContext, screen.appContext.getResources().getString(R.string.Success), message, 1);
            } else {
                String error = ResponseParser.parseErrorMessage(response);
                // An unsuccessful response with no error message shows no dialog. The user only
                // sees the button enabled again.
                if (error != null) {
                    AppUtils.showTransactionStatusDialog(screen.appContext, screen.appContext.getResources().getString(R.string.Error), error, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles error response from network.
     * Logs error message, hides progress bar, re-enables button,
     * and displays the error message to the user.
     * @param errorMessage Error message from network response indicating reset password failure
     */
    @Override
    public void onError(String errorMessage) {
        // Unlike onSuccess, this path does not catch exceptions.
        UiHelper.logError("onErrorResponse: ", errorMessage, screen.logTag);

        screen.progressBar.setVisibility(View.GONE);
        UiHelper.setButtonText(screen.appContext, R.string.Reset, screen.resetButton);
        screen.resetButton.setEnabled(true);

        // With a null message the controls are still restored, but no alert is shown.
        if (errorMessage != null) {
            UiHelper.showAlert(screen.appContext, R.string.Error, screen.appContext, errorMessage, 0);
        }
    }
}

/*
 * Handles the result of the limit top-up request for LimitTopUpDetailsScreen. Every path,
 * including the exception path, re-enables the Proceed button, restores its label and hides the
 * progress bar. A success message appears in a long snackbar whose OK action is a listener built
 * with this callback. Failure statuses and transport errors first call resetState on the screen,
 * then show their message in a snackbar with a shared dismiss listener instance.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LimitTopUpDetailsScreen;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.AppUtils;

/**
 * Response callback handler for the LimitTopUp API call.
 */
public class LimitTopUpResponseCallback implements ResponseCallback {
    public final LimitTopUpDetailsScreen screen;

    public LimitTopUpResponseCallback(LimitTopUpDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            Log.e(screen.logTag, "success: " + responseBody);
            screen.proceedButton.setEnabled(true);
            screen.proceedButton.setText(screen.getResources().getString(R.string.Proceed));
            screen.progressBar.setVisibility(View.GONE);
            if (ResponseParser.isSuccess(responseBody)) {
                String successMessage = ResponseParser.getSuccessMessage(responseBody);
                if (successMessage != null) {
                    Snackbar snackbar = Snackbar.make(screen.rootView, successMessage, Snackbar.LENGTH_LONG);
                    // The success action gets a new listener holding this callback, while the two
                    // failure snackbars use singleton listener instances.
                    snackbar.setAction(screen.getResources().getString(R.string.ok), new LimitTopUpOkListener(this));
                    snackbar.show();
                }
            } else {
                // resetState runs only for failure statuses and transport errors; a success leaves
                // the screen's state as it is.
                LimitTopUpDetailsScreen.resetState(screen);
                String errorMessage = ResponseParser.getErrorMessage(responseBody);
                if (errorMessage != null) {
                    Snackbar snackbar = Snackbar.make(screen.rootView, errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.setAction(screen.getResources().getString(R.string.ok), LimitTopUpDismissListener.INSTANCE);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            // The same restore is repeated here because the exception may have come before the
            // first restore ran.
            screen.proceedButton.setEnabled(true);
            screen.proceedButton.setText(screen.getResources().getString(R.string.Proceed));
            screen.progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        screen.proceedButton.setEnabled(true);
        screen.proceedButton.setText(screen.getResources().getString(R.string.Proceed));
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.logError("onErrorResponse: ", error, screen.logTag);
        // The reset happens whether or not an error text exists; only the snackbar depends on it.
        LimitTopUpDetailsScreen.resetState(screen);
        if (error != null) {
            Snackbar snackbar = Snackbar.make(screen.rootView, error, Snackbar.LENGTH_LONG);
            snackbar.setAction(screen.getResources().getString(R.string.ok), LimitTopUpErrorDismissListener.INSTANCE);
            snackbar.show();
        }
    }
}

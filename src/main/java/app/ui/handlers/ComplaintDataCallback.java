/*
 * Handles the response of a complaint data request by refilling the raise-complaint screen's
 * shared complaintData list. onSuccess clears the list first, then fills it from the parsed data
 * when the response reports success. A failure response that carries an error message, an empty
 * body or a parsing exception each end in an error dialog. onError logs the error and shows it in
 * a dialog when a message is present.
 */
package app.ui.handlers;

import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class ComplaintDataCallback implements ResponseCallback {

    public final RaiseComplaintScreen screen;

    public ComplaintDataCallback(RaiseComplaintScreen fragment){
        this.screen = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared before any check, so an empty or failed response never keeps the old
        // entries.
        screen.complaintData.clear();
        try {
            if (response != null && !response.isEmpty()) {
                Log.e(RaiseComplaintScreen.logTag + "onSuccessResponse: ", response);
                if (app.util.ResponseParser.isSuccess(response)) {
                    screen.complaintData.addAll(app.util.ResponseParser.parseComplaintData(response));
                } else {
                    String error = app.util.ResponseParser.getErrorMessage(response);
                    // A failure response without an error message is silent: the list stays empty
                    // and no dialog appears.
                    if (error != null) {
                        Log.e(RaiseComplaintScreen.logTag, "onSuccess: " + error);
                        AppUtils.showTransactionStatusDialog(
                            screen.appContext,
                            screen.appContext.getResources().getString(R.string.Error),
                            screen.appContext.getResources().getString(R.string.Error_Occurred),
                            0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.logTag, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(
                        screen.appContext,
                        screen.appContext.getResources().getString(R.string.Error),
                        screen.getResources().getString(R.string.no_data),
                        0);
            }
        } catch (Exception ex) {
            // Any exception from parsing lands here and is shown as a generic error.
            ex.printStackTrace();
            AppUtils.showTransactionStatusDialog(
                    screen.appContext,
                    screen.appContext.getResources().getString(R.string.Error),
                    screen.getResources().getString(R.string.something_wrong),
                    0);
        }
    }

    @Override
    public void onError(String error) {
        app.common.CommonUtils.logError("onErrorResponse: ", error, RaiseComplaintScreen.logTag);
        // A null error is only logged, with no dialog.
        if(error != null) {
            app.common.CommonUtils.showErrorDialog(screen.appContext, R.string.Error, screen.appContext, error,
                0);
        }
    }
}

/*
 * Handles the server reply to a new khata receivable entry and tells the user the result in a
 * dialog. onSuccess hides the progress bar first. It then shows "no data" for a blank body, the
 * activity's result dialog on success, or the parsed error message otherwise. A generic error is
 * shown if anything throws. onError logs the error, shows it, and then hides the progress bar.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataReceivableNewEntryActivity;

public class KhataReceivableResponseCallback implements ResponseCallback {
    public final KhataReceivableNewEntryActivity activity;

    public KhataReceivableResponseCallback(KhataReceivableNewEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseBody) {
        // The bar is hidden before parsing, so it disappears on every path, including the
        // exception path.
        activity.progressBar.setVisibility(View.GONE);

        try {
            Log.e("onSuccessResponse: ", String.valueOf(responseBody));
            // A body that is empty or only whitespace counts as no data.
            if (responseBody == null || responseBody.trim().isEmpty()) {
                String tag = KhataReceivableNewEntryActivity.TAG;
                Log.e(KhataReceivableNewEntryActivity.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.no_data),
                        activity.getResources().getString(R.string.Try_Later_dot_dot), 0);
            } else if (ResponseParser.isSuccess(responseBody)) {
                String successData = ResponseParser.getSuccessMessage(responseBody);
                System.out.println("jsonResponse:" + successData);
                // On success, the static showResultDialog is used instead of
                // showTransactionStatusDialog, and it is passed 1 where the error dialogs pass 0.
                KhataReceivableNewEntryActivity.showResultDialog(activity, activity.getResources().getString(R.string.Success),
                        successData, 1);
            } else {
                String errorMessage = ResponseParser.getErrorMessage(responseBody);
                // If ResponseParser finds no error message, nothing is shown, and the user sees
                // only the hidden progress bar.
                if (errorMessage != null) {
                    AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error),
                            errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // This catches any exception from the parser or the dialogs and replaces it with the
            // generic something_wrong message.
            e.printStackTrace();
            AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error),
                    activity.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        String tag = KhataReceivableNewEntryActivity.TAG;
        CommonUtils.logError("onErrorResponse: ", error, KhataReceivableNewEntryActivity.TAG);

        // A null error is only logged. The progress bar is still hidden below.
        if (error != null) {
            AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error),
                    error, 0);
        }

        activity.progressBar.setVisibility(View.GONE);
    }
}

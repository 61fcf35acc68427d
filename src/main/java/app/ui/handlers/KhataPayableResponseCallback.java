package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helper.UiHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataPayableNewEntryActivity;

/**
 * Network response handler for KhataPayableNewEntryActivity submit transaction operation.
 * Handles the response from network request by hiding progress indicator,
 * parsing JSON responses, and displaying success or error messages to the user.
 */
public class KhataPayableResponseCallback implements ResponseCallback {

    private final KhataPayableNewEntryActivity activity;

    public KhataPayableResponseCallback(KhataPayableNewEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles successful khata payable transaction submit response from network.
     * Hides progress indicator, parses response, extracts success message,
     * and displays success or error dialog to the user based on response content.
     * @param response JSON response string containing transaction status or error message
     */
    @Override
    public void onSuccess(String response) {
        // Hidden first, so the progress view never stays visible, even when parsing throws.
        activity.progressView.setVisibility(View.GONE);
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // A null or blank response shows the "no data" dialog instead of being parsed.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    String jsonResponse = ResponseParser.parseJsonMessage(response);
                    System.out.println("jsonResponse:" + jsonResponse);
                    KhataPayableNewEntryActivity.showResultDialog(activity, activity.getResources().getString(R.string.Success), jsonResponse, 1);
                } else {
                    String error = ResponseParser.parseErrorMessage(response);
                    // An unsuccessful response without an error message shows no dialog. Only the
                    // progress view disappears.
                    if (error != null) {
                        AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error), error, 0);
                    }
                }
            } else {
                Log.e(KhataPayableNewEntryActivity.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.no_data),
                        activity.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure shows the generic error dialog rather than leaving the user
            // without a result.
            AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error), activity.getResources().getString(R.string.something_wrong), 0);
        }
    }

    /**
     * Handles error response from network.
     * Logs error message, displays error dialog to the user,
     * and hides progress indicator.
     * @param errorMessage Error message from network response containing error details
     */
    @Override
    public void onError(String errorMessage) {
        UiHelper.logError("onErrorResponse: ", errorMessage, KhataPayableNewEntryActivity.TAG);
        // A null message is only logged. The progress view is still hidden below.
        if (errorMessage != null) {
            AppUtils.showTransactionStatusDialog(activity, activity.getResources().getString(R.string.Error), errorMessage, 0);
        }
        activity.progressView.setVisibility(View.GONE);
    }
}

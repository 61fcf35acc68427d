/*
 * Receives the server reply to a request made from an ImageUploadFragment, dismissing the progress
 * dialog passed in and reporting the outcome in a status dialog. A successful reply also hides the
 * fragment's registerButton and calls its loadStatus.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.UiHelpers;

public class OtpVerifyCallback implements ResponseCallback {
    public final ImageUploadFragment fragment;
    public final ProgressDialog progressDialog;

    public OtpVerifyCallback(ImageUploadFragment imageUploadFragment, ProgressDialog dialog) {
        this.fragment = imageUploadFragment;
        this.progressDialog = dialog;

    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before parsing, so the dialog closes on every branch, including the catch.
        progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", response);
            // A null or blank reply gets a no-data dialog instead of being parsed.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    String message = ResponseParser.getSuccessMessage(response);
                    System.out.println("jsonResponse:" + message);
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Success), message, 1);
                    fragment.registerButton.setVisibility(View.GONE);
                    fragment.loadStatus();
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // No dialog appears when the error reply yields a null message.
                    if (message != null) {
                        AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                Log.e(ImageUploadFragment.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            // Any exception while parsing or updating the views ends in a generic error dialog.
            e.printStackTrace();
            UiHelpers.showErrorDialog(fragment.context, R.string.something_wrong, fragment.getActivity(),
                    fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        UiHelpers.logError("onErrorResponse: ", error, ImageUploadFragment.TAG);
        // Only a non-null error is shown, and the progress dialog is dismissed either way, after
        // the message.
        if (error != null) {
            UiHelpers.showErrorMessage(fragment.context, R.string.Error, fragment.getActivity(), error, 0);
        }
        progressDialog.dismiss();
    }
}

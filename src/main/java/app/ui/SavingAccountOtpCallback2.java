/*
 * Turns the server reply to a request from a SavingAccountOtpSheet into either a WebBrowserScreen
 * launch or a status dialog. The progress dialog passed in is dismissed whatever the outcome, both
 * here and in onError.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.UiHelpers;

/**
 * Handles the saving-account OTP reply. On success it opens WebBrowserScreen with the
 * returned URL.
 */
public class SavingAccountOtpCallback2 implements ResponseCallback {
    public final SavingAccountOtpSheet fragment;
    public final ProgressDialog progressDialog;

    public SavingAccountOtpCallback2(SavingAccountOtpSheet savingAccountOtpSheet, ProgressDialog progressDialog) {
        this.fragment = savingAccountOtpSheet;
        this.progressDialog = progressDialog;

    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first, so no branch, including the catch, leaves it open.
        progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", response);
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    String responseUrl = ResponseParser.getResponseUrl(response);
                    System.out.println("jsonResponse:" + responseUrl);
                    Intent intent = new Intent(fragment.getActivity(), WebBrowserScreen.class);
                    // The URL goes under the "WebUrl" extra key.
                    intent.putExtra("WebUrl", responseUrl);
                    fragment.startActivity(intent);
                    // The host activity is finished after the launch, so back navigation from the
                    // browser screen does not return to it.
                    fragment.getActivity().finish();
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // A null error message shows no dialog.
                    if (message != null) {
                        AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                                fragment.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                Log.e("SavingAccountOTP", "onSuccess: null response");
                // A null or blank reply gets a no-data dialog rather than being parsed.
                AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or launching ends in a generic error dialog.
            UiHelpers.showErrorDialog(fragment.context, R.string.something_wrong, fragment.getActivity(),
                    fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        UiHelpers.logError("onErrorResponse: ", error, "SavingAccountOTP");
        if (error != null) {
            // Only a non-null error is shown, and the progress dialog is dismissed either way.
            UiHelpers.showErrorMessage(fragment.context, R.string.Error, fragment.getActivity(), error, 0);
        }
        progressDialog.dismiss();
    }
}

/*
 * Reacts to the EKYC OTP request for EkycActivity. Both outcomes first restore the submit button
 * to its Next label, enable it and hide the progress bar, so the user can try again. A successful
 * status opens a non-cancelable OTP bottom sheet built from the mobile number given at
 * construction. A failure status or a transport error is shown as an error dialog or alert.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.ui.EkycOtpBottomSheet;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycActivity;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.AppUtils;

/**
 * Response callback handler for the EKYC OTP API call.
 */
public class EkycResponseCallback implements ResponseCallback {
    private final EkycActivity activity;
    /**
     * The number the OTP was requested for; it is copied into the OTP sheet's arguments.
     */
    private final String mobile;

    public EkycResponseCallback(EkycActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            // The UI is restored before parsing, so an exception during parsing still leaves the
            // button usable.
            activity.progressBar.setVisibility(View.GONE);
            activity.btnSubmit.setText(activity.context.getResources().getString(R.string.Next));
            activity.btnSubmit.setEnabled(true);

            Log.e("onSuccessResponse: ", responseBody);
            if (ResponseParser.isSuccess(responseBody)) {
                Bundle args = new Bundle();
                // Both argument keys carry the same mobile value that was passed to the
                // constructor.
                args.putString("_mobile", mobile);
                args.putString("_aadhar", mobile);

                // A new sheet replaces whatever activity.otpSheet held before;
                // setCancelable(false) stops back presses and outside taps from dismissing it.
                activity.otpSheet = new EkycOtpBottomSheet();
                activity.otpSheet.setArguments(args);
                activity.otpSheet.setCancelable(false);
                activity.otpSheet.show(activity.getSupportFragmentManager(), "EkycActivity");
            } else {
                String errorMessage = ResponseParser.getErrorMessage(responseBody);
                // Unlike the bank list flow, the dialog is shown here even when the parser returns
                // no message.
                DialogUtils.showTransactionStatusDialog(activity.context,
                        activity.context.getResources().getString(R.string.Error), errorMessage, 0);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so nothing is shown to the user on this path.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "EkycActivity");
        activity.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(activity.context, R.string.Next, activity.btnSubmit);
        activity.btnSubmit.setEnabled(true);

        // The error text is passed to the alert without a null check.
        AppUtils.showAlert(activity.context, R.string.Error, activity.context, error, 0);
    }
}

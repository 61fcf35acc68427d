package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class ForgotPasswordVerifyResponseListener implements ResponseCallback {

    public final MobileOtpBottomSheet screen;

    public ForgotPasswordVerifyResponseListener(MobileOtpBottomSheet mobileOtpBottomSheet) {
        this.screen = mobileOtpBottomSheet;
    }

    /**
     * The spinner, button label and resend row are reset on every reply before the result is
     * checked.
     */
    @Override
    public void onSuccess(final String successString) {
        try {
            Log.e("onSuccessResponse: ", successString);
            screen.progressBar.setVisibility(View.GONE);
            screen.verifyButton.setText(screen.context.getResources().getString(R.string.verify));
            // The resend row is hidden after any successful reply and shown again when the server
            // marks it as failed.
            screen.resendLayout.setVisibility(View.INVISIBLE);

            if (!ResponseParser.isSuccess(successString)) {
                screen.resendLayout.setVisibility(View.VISIBLE);
                AppUtils.showMessageToast(screen.context, R.string.Error, screen.context,
                        ResponseParser.getErrorMessage(successString), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorString) {
        Log.e(MobileOtpBottomSheet.TAG, "onErrorResponse: " + errorString);
        // The progress spinner and button label are restored on errors too, and a toast appears
        // only when there is an error text.
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(screen.context, R.string.verify, screen.verifyButton);

        if (errorString != null) {
            AppUtils.showMessageToast(screen.context, R.string.Error, screen.context, errorString, 0);
        }
    }
}

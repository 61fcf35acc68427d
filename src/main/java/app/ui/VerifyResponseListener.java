/*
 * Handles the reply to an OTP verify request made from an EkycOtpBottomSheet. On either a success
 * or an error callback it hides the sheet's progress bar and restores the verify button's label. A
 * reply that ResponseParser does not accept shows the resend row again and toasts the server's
 * error message. An accepted reply leaves the resend row invisible.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.shared.ui.util.AppUtils;

import in.lorvitor.app.R;

public class VerifyResponseListener implements ResponseCallback {

    public final EkycOtpBottomSheet fragment;

    public VerifyResponseListener(EkycOtpBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ",response);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText(fragment.context.getResources().getString(R.string.verify));
            fragment.resendLayout.setVisibility(View.INVISIBLE);

            if (!ResponseParser.isSuccess(response)) {
                fragment.resendLayout.setVisibility(View.VISIBLE);
                Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parsing failures are printed and swallowed, leaving the sheet as far as it had been
            // updated.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logError("onErrorResponse: ", response, EkycOtpBottomSheet.tag);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.verify, fragment.verifyButton);
    }
}

/*
 * Handles an OTP verification response by hiding the progress bar and restoring the verify
 * button's label, and toasts the server's error message when the response failed. A successful
 * verification takes no further action in this callback.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for OTP verification responses from MobileOtpBottomSheet.
 */
public class VerifyResponseCallback implements ResponseCallback {
  public final MobileOtpBottomSheet fragment;

  public VerifyResponseCallback(MobileOtpBottomSheet fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    try {
      Log.e("onSuccessResponse: ", response);

      fragment.progressBar.setVisibility(View.GONE);
      fragment.verifyButton.setText(fragment.context.getResources().getString(R.string.verify));
      if (!ResponseParser.isSuccess(response)) {
        Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    // A request error only resets the progress bar and the button; the user sees no message.
    CommonUtils.logError("onErrorResponse: ", error, MobileOtpBottomSheet.TAG);
    fragment.progressBar.setVisibility(View.GONE);
    CommonUtils.setButtonText(fragment.context, R.string.verify, fragment.verifyButton);
  }
}

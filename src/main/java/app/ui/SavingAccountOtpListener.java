/*
 * Reports the outcome of an OTP request made from SavingAccountOtpSheet. Both callbacks hide the
 * progress bar and set the verify button label back to R.string.Verify.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.common.UiHelpers;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Restores the verify button after an OTP response. Every successful response also hides the
 * resend row.
 */
public class SavingAccountOtpListener implements ResponseCallback {
  public final SavingAccountOtpSheet owner;

  public SavingAccountOtpListener(SavingAccountOtpSheet owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String result) {
    try {
      Log.e("onSuccessResponse: ", result);
      owner.progressBar.setVisibility(View.GONE);
      owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));

      // A failed reply shows its error description as a toast and leaves the resend row unchanged.
      if (!ResponseParser.isSuccess(result)) {
        Toast.makeText(owner.context, ResponseParser.getErrorDescription(result), Toast.LENGTH_SHORT).show();
      } else {
        owner.resendLayout.setVisibility(View.INVISIBLE);
      }

    } catch (Exception err) {
      // Exceptions are only printed; nothing is shown to the user.
      err.printStackTrace();

    }
  }

  @Override
  public void onError(String error) {
    // Network errors are logged but not shown; only the progress bar and the button label are
    // reset.
    UiHelpers.logError("onErrorResponse: ", error, "SavingAccountOTP");
    owner.progressBar.setVisibility(View.GONE);
    UiHelpers.setMaterialButtonText(owner.context, R.string.Verify, owner.verifyButton);

  }
}

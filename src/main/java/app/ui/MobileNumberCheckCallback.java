/*
 * Reacts to the check of whether a mobile number is already registered. It sets the fragment's
 * mobileAvailable flag and marks the mobile input layout with either a done icon or an error.
 */
package app.ui;

import android.util.Log;

import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback to check if mobile number is already registered (MobileRegistrationFragment).
 */
public class MobileNumberCheckCallback implements ResponseCallback {
  public final MobileRegistrationFragment fragment;

  public MobileNumberCheckCallback(MobileRegistrationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    try {
      Log.e("onSuccessResponse: ", response);
      if (ResponseParser.isSuccess(response)) {

        // A number not found on the server is available and gets the done end icon; a found one is
        // marked unavailable and gets the already-registered error.
        if (!Boolean.valueOf(ResponseParser.parseMobileExists(response))) {
          fragment.mobileAvailable = true;
          fragment.mobileLayout.setEndIconDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_done));
        } else {
          fragment.mobileAvailable = false;
          fragment.mobileLayout.setError(fragment.context.getResources().getString(R.string.mobile_number_is_already_registered));
        }
      } else {
        // A failed check without a message leaves both the field and mobileAvailable unchanged.
        String errorMsg = ResponseParser.getErrorMessage(response);
        if (errorMsg != null) {
          fragment.mobileLayout.setError(errorMsg);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    CommonUtils.logError("onErrorResponse: ", error, "REGISTRATION");
    // A null error leaves the field as it was.
    if (error != null) {
      fragment.mobileLayout.setError(error);
    }
  }
}

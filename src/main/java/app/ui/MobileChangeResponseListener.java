/*
 * Handles the server reply to a check on the mobile number typed into ProfileDetailsFragment. When
 * the reply succeeds and no user is found, an OTP is sent and the owner's mobile OTP sheet opens,
 * not cancelable, with both numbers in its arguments. A found user, a failed reply or an exception
 * each end in a toast instead.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.common.UiHelpers;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class MobileChangeResponseListener implements ResponseCallback {
  public final ProfileDetailsFragment owner;

  public MobileChangeResponseListener(ProfileDetailsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String result) {
    try {
      Log.e("onSuccessResponse: ", result);
      if (ResponseParser.isSuccess(result)) {
        Boolean userFound = Boolean.valueOf(ResponseParser.isUserFound(result));

          // Only when no user is found does the change go ahead; otherwise the already-registered
          // toast is shown.
          if (!userFound) {

              // The OTP goes to owner.mMobileNumber, the current number. The bundle carries both
              // that number and the one typed into mobileNoEdit.
              ProfileDetailsFragment.sendMobileChangeOtp(owner, owner.mMobileNumber);

              String mobileNumberToChange = ProfileDetailsFragment.mEtMobileNo.getText().toString();

              Bundle bundle = new Bundle();
              // The keys "MobNumber" and "MobNumberToChange" carry the current and the requested
              // number. The arguments are set before show, so they are in place when the sheet is
              // created.
              bundle.putString("MobNumber", owner.mMobileNumber);
              bundle.putString("MobNumberToChange", mobileNumberToChange);

              owner.mobileOtpSheet.setArguments(bundle);
              owner.mobileOtpSheet.setCancelable(false);
              owner.mobileOtpSheet.show(owner.getFragmentManager(), ProfileDetailsFragment.TAG);

          } else {
              Toast.makeText(owner.mContext, owner.mContext.getResources().getString(R.string.mobile_number_is_already_registered), Toast.LENGTH_SHORT).show();

          }
      } else {
        String errorDescription = ResponseParser.getErrorDescription(result);
        // A failed reply without an error description shows nothing.
        if (errorDescription != null)
            Toast.makeText(owner.mContext, owner.mContext.getResources().getString(R.string.Error_colon_space) + errorDescription, Toast.LENGTH_SHORT).show();
      }

    } catch (Exception err) {
      // Any exception in parsing or in opening the sheet is reported in a toast with its message.
      err.printStackTrace();
        Toast.makeText(owner.mContext, owner.mContext.getResources().getString(R.string.Error_colon_space) + err.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onError(String error) {
    UiHelpers.logError("onErrorResponse: ", error, ProfileDetailsFragment.TAG);
    // A null error is logged but not shown.
    if (error != null) {
        Toast.makeText(owner.mContext, UiHelpers.appendResourceString(owner.mContext, R.string.Error_colon_space, new StringBuilder(), error), Toast.LENGTH_SHORT).show();
    }
  }
}

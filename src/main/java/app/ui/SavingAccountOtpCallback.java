/*
 * Handles the reply to an OTP check in SavingAccountOtpSheet. It also serves as the PinView.Holder
 * through which the delayed reset runnables reach the sheet's pin view. A success reply marked
 * verified passes every collected applicant and nominee field from the sheet to
 * SavingAccountOtpSheet.requestOtp. An unverified reply, or a request error, shakes the pin view,
 * turns its line red and schedules a reset 400 ms later. A failure reply toasts the server
 * message.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

public class SavingAccountOtpCallback implements ResponseCallback, PinView.Holder {
    public final SavingAccountOtpSheet owner;

    public SavingAccountOtpCallback(SavingAccountOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The progress bar and button label are reset first, so both outcomes restore the
            // verify control.
            owner.progressBar.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));
            boolean success = ResponseParser.isSuccess(response);
            if (success) {
                if (ResponseParser.isVerified(response, true)) {
                    // Arguments follow requestOtp's parameter order; swapping two of them would
                    // send those fields to the wrong parameters.
                    SavingAccountOtpSheet.requestOtp(owner, owner.firstName, owner.lastName, owner.dateOfBirth, owner.pinCode,
                            owner.pinCodeId, owner.email, owner.mobileNumber, owner.panNumber,
                            owner.income, owner.houseOf, owner.customerStatus,
                            owner.maritalStatus, owner.nomineeName, owner.nomineeDob,
                            owner.relationId, owner.nomineePinCode, owner.nomineePinCodeId, owner.nomineeAddress1,
                            owner.nomineeAddress2, owner.nomineeAddress3, owner.state, owner.city
                    );
                } else {
                    Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
                    owner.pinView.startAnimation(shake);
                    owner.pinView.setLineColor(Color.RED);

                    // new Handler() binds to the current thread's looper; the runnable gets this
                    // object so it can reach the pin view through getPinView.
                    new Handler().postDelayed(new OtpMismatchResetRunnable(this), 400);
                }
            } else {
                String errMsg = ResponseParser.getErrorMessage(response);
                if (errMsg != null) {
                    Log.e("SavingAccountOTP", "onSuccess: " + errMsg);
                    Toast.makeText(owner.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public PinView getPinView() {
        return owner.pinView;
    }

    @Override
    public void onError(String errorResponse) {
        AppUtils.logError("onErrorResponse: ", errorResponse, "SavingAccountOTP");
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.Verify, owner.verifyButton);
        Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
        owner.pinView.startAnimation(shake);
        // applyLineColor returns an object whose postDelayed schedules OtpErrorResetRunnable after
        // 400 ms, the same delay as the mismatch path.
        AppUtils.applyLineColor(owner.pinView, Color.RED).postDelayed(new OtpErrorResetRunnable(this), 400);
    }
}

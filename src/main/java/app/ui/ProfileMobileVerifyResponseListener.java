package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.lorvitor.app.R;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.helper.AppUtils;

/**
 * Handles the PIN check for MobileOtpSheet. Every branch that does not move on restores
 * the Verify button and hides the progress bar, so the user can try again.
 */
public class ProfileMobileVerifyResponseListener implements ResponseCallback {

    private final MobileOtpSheet owner;

    public ProfileMobileVerifyResponseListener(MobileOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                if (ResponseParser.isVerified(response, true)) {
                    // Only a successful and verified response moves on, loading the profile for
                    // the owner's old mobile number.
                    MobileOtpSheet.fetchMobileProfile(this.owner, this.owner.oldMobileNumber);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.shake);
                    this.owner.pinView.startAnimation(anim);
                    this.owner.pinView.setLineColor(Color.RED);
                    // Restore the pin view after the shake has played
                    new Handler().postDelayed(new PinErrorResetRunnable(this.owner), 400L);
                    this.owner.progressBar.setVisibility(View.GONE);
                    this.owner.verifyButton.setText(this.owner.context.getResources().getString(R.string.Verify));
                }
            } else {
                // The request was not successful. The button is restored without the shake or the
                // red line.
                this.owner.progressBar.setVisibility(View.GONE);
                this.owner.verifyButton.setText(this.owner.context.getResources().getString(R.string.Verify));
            }
        } catch (Exception e) {
            // A parse failure gives the same retry state as a wrong PIN, but without the shake.
            e.printStackTrace();
            this.owner.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(this.owner.context, R.string.Verify, this.owner.verifyButton);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "MobileNoProfile");

        this.owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(this.owner.context, R.string.Verify, this.owner.verifyButton);

        Animation anim = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.shake);
        this.owner.pinView.startAnimation(anim);
        // The red line is reset after 400 ms, the same delay used for a wrong PIN in onSuccess.
        AppUtils.applyLineColor(this.owner.pinView, Color.RED)
                .postDelayed(new PinErrorResetRunnable(this.owner), 400L);
    }
}

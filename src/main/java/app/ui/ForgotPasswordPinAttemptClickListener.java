package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.AppUtils;

import in.lorvitor.app.R;

public final class ForgotPasswordPinAttemptClickListener implements View.OnClickListener {
    public final MobileOtpBottomSheet pinFragment;

    public ForgotPasswordPinAttemptClickListener(MobileOtpBottomSheet pFragment) {
        this.pinFragment = pFragment;
    }

    @Override
    public final void onClick(View v) {
        MobileOtpBottomSheet fragment = this.pinFragment;

        // Fewer than 4 characters shakes the pin view, tints it red and runs ShakeResetRunnable2
        // after 400 ms. Otherwise the button text is cleared, the spinner is shown and
        // ForgotPasswordPinClearRunnable runs after 400 ms.
        if (AppUtils.getTextLength(fragment.pinView) < 4) {
            Animation shake = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake);
            fragment.pinView.startAnimation(shake);

            AppUtils.setErrorTint(fragment.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(fragment), 400L);

        } else {
            fragment.verifyButton.setText("");

            AppUtils.setVisibility(fragment.progressBar, View.VISIBLE).postDelayed(new ForgotPasswordPinClearRunnable(fragment), 400L);
        }
    }
}

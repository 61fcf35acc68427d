/*
 * Checks the mobile OTP entry when clicked. With fewer than 4 characters, for example "123", the
 * PIN view shakes and turns red, and PinErrorResetRunnable runs 400 ms later. With 4 or more, the
 * verify button text is cleared, the progress view is shown, and RegistrationOtpClearRunnable runs
 * after the same 400 ms delay.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.Helpers;

import in.lorvitor.app.R;

public final class OtpShakeClickListener implements View.OnClickListener {
    public OtpShakeClickListener(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    public final OtpVerifyFragment fragment;

    @Override
    public final void onClick(View it) {
        if (Helpers.getPinLength(fragment.mobilePinView) < 4) {
            Context context = fragment.getContext();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            fragment.mobilePinView.startAnimation(animation);
            Helpers.highlightView(fragment.mobilePinView, Color.RED).postDelayed(new PinErrorResetRunnable(fragment), 400L);
        } else {
            fragment.verifyMobileButton.setText("");
            Helpers.showView(fragment.mobileProgress, View.VISIBLE).postDelayed(new RegistrationOtpClearRunnable(fragment), 400L);
        }
    }
}

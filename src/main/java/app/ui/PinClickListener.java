package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Verify on the mobile OTP sheet: fewer than four digits shake the OTP boxes red; otherwise the
 * progress shows and ProfileOtpRunnable sends the OTP 400 ms later.
 */
public final class PinClickListener implements View.OnClickListener {
    public final MobileOtpSheet owner;

    public PinClickListener(MobileOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.getLength(owner.pinView) < 4) {
            owner.pinView.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake));
            AppUtils.applyLineColor(owner.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(owner), 400);
        } else {
            owner.verifyButton.setText("");
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.postDelayed(new ProfileOtpRunnable(owner), 400);
        }
    }
}

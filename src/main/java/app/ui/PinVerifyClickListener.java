/*
 * Handles the verify tap on the OTP sheet. A PIN shorter than four characters shakes the pin view,
 * turns its line red and schedules PinErrorResetRunnable after 400 ms. Otherwise the listener
 * blanks the button text, shows the progress bar and schedules VerifyOtpRunnable after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.util.AppUtils;

import in.lorvitor.app.R;

public final class PinVerifyClickListener implements View.OnClickListener {
    public final SavingAccountOtpSheet owner;

    @Override
    public final void onClick(View it) {
        if (AppUtils.textLength(this.owner.pinView) < 4) {
            Animation shake = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.shake);
            this.owner.pinView.startAnimation(shake);
            AppUtils.applyLineColor(owner.pinView, Color.RED)
                    .postDelayed(new PinErrorResetRunnable(this.owner), 400L);
        } else if (this.owner.progressBar.getVisibility() != View.VISIBLE) {
            this.owner.verifyButton.setText("");
            AppUtils.setVisibility(this.owner.progressBar, View.VISIBLE).postDelayed(
                    new VerifyOtpRunnable(this.owner), 400L);
        }
    }


    public PinVerifyClickListener(SavingAccountOtpSheet owner) {
        this.owner = owner;
    }
}

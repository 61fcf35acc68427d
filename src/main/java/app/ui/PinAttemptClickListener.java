/*
 * Handles a click for EmailOtpSheet. A PIN under four characters shakes and red-tints the pin
 * view, then posts PinErrorResetRunnable after 400 ms. Otherwise the verify button text is
 * cleared, the progress bar shown and SendEmailOtpTask posted after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.helper.AppUtils;

import in.lorvitor.app.R;

public final class PinAttemptClickListener implements View.OnClickListener {
    public final EmailOtpSheet owner;

    public PinAttemptClickListener(EmailOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailOtpSheet owner = this.owner;
        if (AppUtils.getLength(owner.pinView) < 4) {
            Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
            owner.pinView.startAnimation(shake);
            AppUtils.tintView(owner.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(owner), 400);
        } else {
            owner.verifyButton.setText("");
            AppUtils.showView(owner.progressBar, View.VISIBLE).postDelayed(new SendEmailOtpTask(owner), 400);
        }
    }
}

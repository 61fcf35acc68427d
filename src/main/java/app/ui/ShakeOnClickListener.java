/*
 * Checks the email PIN entered on OtpVerifyFragment. With fewer than 4 characters it shakes and
 * reddens the PIN view, then posts PinErrorRunnable after 400 ms. Otherwise it clears the verify
 * button text, shows the progress view and posts PinClearRunnable after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util.AppUtils;

import in.lorvitor.app.R;

public final class ShakeOnClickListener implements View.OnClickListener {
    public final OtpVerifyFragment host;

    public ShakeOnClickListener(OtpVerifyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // For example, 3 characters take the shake path, while 4 or more go on to the progress
        // path.
        if (AppUtils.getTextLength(host.emailPinView) < 4) {
            Animation animation = AnimationUtils.loadAnimation(this.host.getContext(), R.anim.shake);
            this.host.emailPinView.startAnimation(animation);
            // The delayed runnable is posted on the view returned by tintView, so it runs 400 ms
            // after the red tint is applied.
            AppUtils.tintView(this.host.emailPinView, Color.RED).postDelayed(new PinErrorRunnable(host), 400L);
            return;
        }
        this.host.verifyEmailButton.setText("");
        // The verify step continues in PinClearRunnable, 400 ms after the progress view is shown.
        AppUtils.setVisibilityView(this.host.emailProgress, View.VISIBLE).postDelayed(new PinClearRunnable(host), 400L);
    }
}

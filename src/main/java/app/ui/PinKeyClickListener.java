/*
 * Checks the reset PIN when the key is clicked. Fewer than four characters shakes the pin view,
 * turns its line red and posts PinErrorResetRunnable after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.util.AppUtils;

import in.lorvitor.app.R;

public final class PinKeyClickListener implements View.OnClickListener {
        public final ResetPinOtpSheet owner;

        public PinKeyClickListener(ResetPinOtpSheet owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            ResetPinOtpSheet owner = this.owner;
            if (AppUtils.getTextLength(owner.pinView) < 4) {
                owner.pinView.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake));
                AppUtils.applyLineColor(owner.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(owner), 400);
            } else {
                // With four or more characters, the verify button is blanked and the progress bar
                // shown, then PinVerifyRunnable runs 400 ms later.
                owner.verifyButton.setText("");
                AppUtils.setVisibility(owner.progressBar, View.VISIBLE).postDelayed(new PinVerifyRunnable(owner), 400);
            }
        }
    }

/*
 * Click handler for the PIN verify button of an EmailScreen. A PIN shorter than four characters
 * shakes the pin view, turns its line red and posts a reset after 400 ms. Otherwise it clears the
 * button text, shows the loading bar and posts the submit after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.util.AppUtils;

import in.lorvitor.app.R;

public final class PinShakeListener implements View.OnClickListener {
    public final EmailScreen pinFragment;

    @Override
    public final void onClick(View view) {
        EmailScreen pinFragment = this.pinFragment;
        // Fewer than four digits: shake the pin view and mark it red.
        if (AppUtils.getTextLength(pinFragment.pinView) < 4) {
            Animation anim = AnimationUtils.loadAnimation(pinFragment.getContext(), R.anim.shake);
            pinFragment.pinView.startAnimation(anim);
            AppUtils.withLineColor(pinFragment.pinView, Color.RED).postDelayed(new PinShakeResetRunnable(pinFragment), 400);
            return;
        }
        pinFragment.verifyButton.setText("");
        // Because of the delay, the loading bar is visible before PinSubmitRunnable runs.
        AppUtils.withVisibility(pinFragment.loadingBar, View.VISIBLE).postDelayed(new PinSubmitRunnable(pinFragment), 400);
    }

    public PinShakeListener(EmailScreen pinFragment) {
        this.pinFragment = pinFragment;
    }
}

/*
 * Click handler for PinFragment's verify button. With fewer than four characters in the pin view,
 * it shakes the view, turns its line red and posts PinErrorResetRunnable after 400 ms. Otherwise
 * it clears the button text, shows the progress bar and posts HideSnackbarRunnable after 400 ms.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import in.lorvitor.app.R;

import app.common.AppUtils;

public final class PinSubmitClickListener implements View.OnClickListener {
    public final PinFragment fragment;

    public PinSubmitClickListener(PinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.textLength(fragment.pinView) < 4) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(
                    fragment.getContext(), R.anim.shake);
            fragment.pinView.startAnimation(shakeAnimation);
            AppUtils.applyLineColor(fragment.pinView, Color.RED)
                    .postDelayed(new PinErrorResetRunnable(fragment), 400);
        } else {
            fragment.verifyButton.setText("");
            ProgressBar bar = fragment.progressBar;
            AppUtils.withVisibility(bar, View.VISIBLE)
                    .postDelayed(new HideSnackbarRunnable(fragment), 400);
        }
    }
}

package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * Checks the PIN length on tap. Fewer than 4 characters shakes the field; otherwise the PIN is
 * submitted after a delay.
 */
public final class PinEntryClickListener implements View.OnClickListener {

    public final EkycOtpBottomSheet owner;

    public PinEntryClickListener(EkycOtpBottomSheet fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View it) {
        // A PIN shorter than 4 digits is rejected with a shake
        if (AppUtils.getTextLength(owner.pinInput) < 4) {
            Context context = owner.getContext();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            owner.pinInput.startAnimation(animation);
            owner.pinInput.setTextColor(Color.RED);
            (new Handler()).postDelayed(new PinErrorResetTask(owner), 400L);
        } else {
            owner.verifyButton.setText("");
            // The submit task runs 400 ms later on the returned view, the same
            // delay the short-PIN path waits before PinErrorResetTask.
            View v = AppUtils.applyVisibility(owner.progressBar, View.VISIBLE);
            v.postDelayed(new PinSubmitTask(owner), 400L);
        }
    }
}

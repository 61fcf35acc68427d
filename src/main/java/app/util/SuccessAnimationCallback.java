package app.util;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/** When the success animation of the loader dialog has played, shows its back button. */
public class SuccessAnimationCallback extends Animatable2Compat.AnimationCallback {

    public SuccessAnimationCallback(Object requestListener) {
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        ProgressDialogHelper.getInstance().showResult(true);
    }
}

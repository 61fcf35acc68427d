package app.util;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/** When the error animation of the loader dialog has played, shows its warning text. */
public class ErrorAnimationCallback extends Animatable2Compat.AnimationCallback {

    public ErrorAnimationCallback(Object requestListener) {
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        ProgressDialogHelper.getInstance().showResult(false);
    }
}

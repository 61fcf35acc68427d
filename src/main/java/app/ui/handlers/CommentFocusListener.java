/*
 * Validates the comment field of RaiseComplaintScreen when it loses focus. A non-empty etComment
 * clears the error on tilComment, and an empty one shows Please_enter_comment through
 * AppUtils.showFieldError.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.util.Objects;

import app.util.AppUtils;

public final class CommentFocusListener implements android.view.View.OnFocusChangeListener {
    public final RaiseComplaintScreen activity;

    public CommentFocusListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.activity = raiseComplaintScreen;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        final RaiseComplaintScreen raiseComplaintScreen = activity;
        Objects.requireNonNull(raiseComplaintScreen);
        // Gaining focus returns at once, so an error shown earlier stays until the field is left
        // again.
        if (z) {
            return;
        }
        if (!AppUtils.isEmpty(RaiseComplaintScreen.etComment)) {
            Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
            raiseComplaintScreen.tilComment.setError(null);
        } else {
            AppUtils.showFieldError(raiseComplaintScreen.context, R.string.Please_enter_comment, raiseComplaintScreen.tilComment);
        }
    }
}

/*
 * Validates the complaint comment field when it loses focus. A filled field has its error cleared,
 * and an empty one shows the enter-comment error on its layout.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

public final class CommentsFocusListener implements View.OnFocusChangeListener {

    public final AddComplaintActivity activity;

    public CommentsFocusListener(AddComplaintActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The check runs only on focus loss, so the user sees the error after leaving the field
        // rather than while typing.
        if (!hasFocus) {
            AddComplaintActivity screen = activity;
            if (!app.common.CommonUtils.isEmptyString(screen.commentInput)) {
                Log.e(AddComplaintActivity.TAG, "Comments are necessary.");
                screen.commentLayout.setError((CharSequence) null);
            } else {
                app.common.CommonUtils.showInputError(screen.context, R.string.Please_enter_comment, screen.commentLayout);
            }
        }

    }
}

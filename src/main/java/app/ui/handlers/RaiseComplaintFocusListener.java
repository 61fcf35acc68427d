/*
 * Shows or clears the comment error on errorTitle2 when the comments field loses focus, depending
 * on whether the field is empty.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import common.util.CommonUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen activity;

    public RaiseComplaintFocusListener(RaiseComplaintScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RaiseComplaintScreen screen = this.activity;

        // Gaining focus does nothing, so the error changes only when the user leaves the field.
        if (!hasFocus) {
            // Non-empty comments clear any old error. Empty comments show Please_enter_comment on
            // the same layout.
            if (!CommonUtils.isInputEmpty(screen.commentsInput)) {
                Log.e(RaiseComplaintScreen.TAG, "Comments are necessary.");
                screen.errorTitle2.setError(null);
            } else {
                TextInputLayout commentsLayout = screen.errorTitle2;
                CommonUtils.showLayoutError(screen.context, R.string.Please_enter_comment, commentsLayout);
            }
        }
    }
}

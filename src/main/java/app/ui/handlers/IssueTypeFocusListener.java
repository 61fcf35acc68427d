/*
 * Validates the issue-type field of AddComplaintActivity when it loses focus. The static
 * issueTypeInput is checked for emptiness, and the result is shown or cleared on the instance's
 * issueTypeLayout through AppUtils.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.Objects;

import app.util.AppUtils;

public final class IssueTypeFocusListener implements android.view.View.OnFocusChangeListener {
    public final AddComplaintActivity activity;

    public IssueTypeFocusListener(AddComplaintActivity addComplaintActivity) {
        this.activity = addComplaintActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        final AddComplaintActivity addComplaintActivity = activity;
        // A null activity fails here with NullPointerException rather than deeper in the view
        // calls.
        Objects.requireNonNull(addComplaintActivity);
        // Focus gain is ignored, so typing never shows or clears the message; validation happens
        // only on blur.
        if (z) {
            return;
        }
        // One branch clears the error on issueTypeLayout; the other sets the "please enter issue type"
        // message on it.
        if (!AppUtils.isEmpty(AddComplaintActivity.issueTypeInput)) {
            Log.e(AddComplaintActivity.TAG, "Comments are necessary.");
            addComplaintActivity.issueTypeLayout.setError(null);
        } else {
            AppUtils.showFieldError(addComplaintActivity.context, R.string.Please_enter_issue_type, addComplaintActivity.issueTypeLayout);
        }
    }
}

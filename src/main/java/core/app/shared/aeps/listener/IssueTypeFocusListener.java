package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the issue type field clears its error. */
public final class IssueTypeFocusListener implements View.OnFocusChangeListener {
    final RaiseComplaintActivity activity;

    public IssueTypeFocusListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) activity.issueTypeLayout.setError(null);
    }
}

package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The issue type field's end icon: opens the same list as the field. */
public final class IssueTypeEndIconClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public IssueTypeEndIconClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IssueTypeClickListener(activity).onClick(v);
    }
}

package app.landelix.complaint;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The issue type field's end icon: opens the same list as the field. */
public final class IssueTypeIconClickListener extends IssueTypeClickListener {
    public IssueTypeIconClickListener(RaiseComplaintActivity activity) {
        super(activity);
    }
}

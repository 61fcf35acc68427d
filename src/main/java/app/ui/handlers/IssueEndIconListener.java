package app.ui.handlers;

import in.lorvitor.app.activity.AddComplaintActivity;

/** The issue field's end icon: opens the same sheet as the field. */
public final class IssueEndIconListener extends IssueClickListener {
    public IssueEndIconListener(AddComplaintActivity activity) {
        super(activity);
    }
}

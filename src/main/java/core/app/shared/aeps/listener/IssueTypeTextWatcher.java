package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the issue type field clears its error. */
public final class IssueTypeTextWatcher extends FieldErrorClearer {
    public IssueTypeTextWatcher(RaiseComplaintActivity activity) {
        super(activity.issueTypeLayout);
    }
}

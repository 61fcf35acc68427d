package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the issue type field clears its error. */
public final class IssueTypeFocusListener extends FieldErrorClearer {
    public IssueTypeFocusListener(RaiseComplaintActivity activity) {
        super(activity.issueTypeLayout);
    }
}

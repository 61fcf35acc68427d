package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Entering the issue type field of the Aadhaar Pay complaint form clears its error. */
public final class IssueTypeFocusListener extends FieldErrorClearer {
    public IssueTypeFocusListener(RaiseComplaintActivity activity) {
        super(activity.issueTypeLayout);
    }
}

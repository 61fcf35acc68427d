package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Typing in the issue type field of the Aadhaar Pay complaint form clears its error. */
public final class IssueTypeTextWatcher extends FieldErrorClearer {
    public IssueTypeTextWatcher(RaiseComplaintActivity activity) {
        super(activity.issueTypeLayout);
    }
}

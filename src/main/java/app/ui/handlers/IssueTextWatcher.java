package app.ui.handlers;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.activity.AddComplaintActivity;

/** An issue set in its field clears the field's error. */
public final class IssueTextWatcher extends FieldErrorClearer {
    public IssueTextWatcher(AddComplaintActivity activity) {
        super(activity.issueTypeLayout);
    }
}

package app.ui.handlers;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.activity.AddComplaintActivity;

/** A complaint type set in its field clears the field's error. */
public final class ComplaintTypeTextWatcher extends FieldErrorClearer {
    public ComplaintTypeTextWatcher(AddComplaintActivity activity) {
        super(activity.complaintTypeLayout);
    }
}

package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Typing in the complaint type field of the Aadhaar Pay complaint form clears its error. */
public final class ComplaintTypeTextWatcher extends FieldErrorClearer {
    public ComplaintTypeTextWatcher(RaiseComplaintActivity activity) {
        super(activity.complaintTypeLayout);
    }
}

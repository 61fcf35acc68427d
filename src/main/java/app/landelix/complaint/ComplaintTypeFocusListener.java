package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Entering the complaint type field of the Aadhaar Pay complaint form clears its error. */
public final class ComplaintTypeFocusListener extends FieldErrorClearer {
    public ComplaintTypeFocusListener(RaiseComplaintActivity activity) {
        super(activity.complaintTypeLayout);
    }
}

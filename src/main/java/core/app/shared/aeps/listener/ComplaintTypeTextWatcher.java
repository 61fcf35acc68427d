package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the complaint type field clears its error. */
public final class ComplaintTypeTextWatcher extends FieldErrorClearer {
    public ComplaintTypeTextWatcher(RaiseComplaintActivity activity) {
        super(activity.complaintTypeLayout);
    }
}

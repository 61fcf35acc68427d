package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the complaint type field clears its error. */
public final class ComplaintTypeFocusListener extends FieldErrorClearer {
    public ComplaintTypeFocusListener(RaiseComplaintActivity activity) {
        super(activity.complaintTypeLayout);
    }
}

package app.ui.handlers;

import in.lorvitor.app.activity.AddComplaintActivity;

/** The complaint type field's end icon: opens the same sheet as the field. */
public final class ComplaintTypeEndIconListener extends ComplaintTypeClickListener {
    public ComplaintTypeEndIconListener(AddComplaintActivity activity) {
        super(activity);
    }
}

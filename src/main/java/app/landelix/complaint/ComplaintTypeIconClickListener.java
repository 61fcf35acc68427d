package app.landelix.complaint;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The complaint type field's end icon: opens the same list as the field. */
public final class ComplaintTypeIconClickListener extends ComplaintTypeClickListener {
    public ComplaintTypeIconClickListener(RaiseComplaintActivity activity) {
        super(activity);
    }
}

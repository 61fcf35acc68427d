package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint type's end icon opens the same picker as the field. */
public class ComplaintTypeEndIconListener extends ComplaintTypeClickListener {
    public ComplaintTypeEndIconListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}

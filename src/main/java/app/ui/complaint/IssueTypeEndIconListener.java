package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The issue field's end icon opens the same picker as the field. */
public class IssueTypeEndIconListener extends IssueTypeClickListener {
    public IssueTypeEndIconListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}

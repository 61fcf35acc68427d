package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's issue field: its error goes as ComplaintTypeTextWatcher says. */
public class IssueTypeTextWatcher extends ComplaintTypeTextWatcher {
    public IssueTypeTextWatcher(RaiseComplaintScreen screen) {
        super(screen.issueTypeLayout);
    }
}

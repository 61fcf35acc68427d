package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's complaint type field: its error goes as ComplaintTypeTextWatcher says. */
public class ComplaintTypeFocusListener extends ComplaintTypeTextWatcher {
    public ComplaintTypeFocusListener(RaiseComplaintScreen screen) {
        super(screen.complaintTypeLayout);
    }
}

package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's comment field: its error goes as ComplaintTypeTextWatcher says. */
public class CommentFocusListener extends ComplaintTypeTextWatcher {
    public CommentFocusListener(RaiseComplaintScreen screen) {
        super(screen.commentLayout);
    }
}

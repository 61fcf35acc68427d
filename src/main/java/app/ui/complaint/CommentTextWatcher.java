package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's comment field: its error goes as ComplaintTypeTextWatcher says. */
public class CommentTextWatcher extends ComplaintTypeTextWatcher {
    public CommentTextWatcher(RaiseComplaintScreen screen) {
        super(screen.commentLayout);
    }
}

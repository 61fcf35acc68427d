package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the comment field clears its error. */
public final class CommentTextWatcher extends FieldErrorClearer {
    public CommentTextWatcher(RaiseComplaintActivity activity) {
        super(activity.commentLayout);
    }
}

package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Typing in the comment field of the Aadhaar Pay complaint form clears its error. */
public final class CommentTextWatcher extends FieldErrorClearer {
    public CommentTextWatcher(RaiseComplaintActivity activity) {
        super(activity.commentLayout);
    }
}

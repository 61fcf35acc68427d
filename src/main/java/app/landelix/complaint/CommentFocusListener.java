package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Entering the comment field of the Aadhaar Pay complaint form clears its error. */
public final class CommentFocusListener extends FieldErrorClearer {
    public CommentFocusListener(RaiseComplaintActivity activity) {
        super(activity.commentLayout);
    }
}

package app.ui.handlers;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.activity.AddComplaintActivity;

/** Typing in the comment field clears its error. */
public final class CommentTextWatcher extends FieldErrorClearer {
    public CommentTextWatcher(AddComplaintActivity activity) {
        super(activity.commentLayout);
    }
}

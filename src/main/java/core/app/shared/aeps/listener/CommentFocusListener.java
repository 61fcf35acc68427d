package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the comment field clears its error. */
public final class CommentFocusListener extends FieldErrorClearer {
    public CommentFocusListener(RaiseComplaintActivity activity) {
        super(activity.commentLayout);
    }
}

package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the comment field clears its error. */
public final class CommentFocusListener implements View.OnFocusChangeListener {
    final RaiseComplaintActivity activity;

    public CommentFocusListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) activity.commentLayout.setError(null);
    }
}

package core.app.shared.aeps.listener;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the comment field clears its error. */
public final class CommentTextWatcher implements TextWatcher {
    final RaiseComplaintActivity activity;

    public CommentTextWatcher(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.commentLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

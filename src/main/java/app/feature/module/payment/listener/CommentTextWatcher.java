package app.feature.module.payment.listener;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Clears the field's error once something is entered. */
public class CommentTextWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public CommentTextWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) screen.commentLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

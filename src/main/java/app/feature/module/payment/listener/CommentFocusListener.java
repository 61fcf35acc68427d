package app.feature.module.payment.listener;

import android.view.View;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Clears the field's error when the field is entered. */
public class CommentFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public CommentFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) screen.commentLayout.setError(null);
    }
}

package app.feature.module.payment.listener;

import android.view.View;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Clears the field's error when the field is entered. */
public class TransactionIdFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public TransactionIdFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) screen.transactionIdLayout.setError(null);
    }
}

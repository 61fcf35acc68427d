package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the transaction id field clears its error. */
public final class TransactionIdFocusListener implements View.OnFocusChangeListener {
    final RaiseComplaintActivity activity;

    public TransactionIdFocusListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) activity.transactionIdLayout.setError(null);
    }
}

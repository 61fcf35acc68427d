package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the transaction id field clears its error. */
public final class TransactionIdTextWatcher extends FieldErrorClearer {
    public TransactionIdTextWatcher(RaiseComplaintActivity activity) {
        super(activity.transactionIdLayout);
    }
}

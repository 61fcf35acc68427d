package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Typing in the transaction id field of the Aadhaar Pay complaint form clears its error. */
public final class TransactionIdTextWatcher extends FieldErrorClearer {
    public TransactionIdTextWatcher(RaiseComplaintActivity activity) {
        super(activity.transactionIdLayout);
    }
}

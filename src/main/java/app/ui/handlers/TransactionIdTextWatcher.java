package app.ui.handlers;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.activity.AddComplaintActivity;

/** Typing in the transaction id field clears its error. */
public final class TransactionIdTextWatcher extends FieldErrorClearer {
    public TransactionIdTextWatcher(AddComplaintActivity activity) {
        super(activity.transactionIdLayout);
    }
}

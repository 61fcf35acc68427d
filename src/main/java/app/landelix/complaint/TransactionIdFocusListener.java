package app.landelix.complaint;

import core.app.shared.aeps.listener.FieldErrorClearer;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Entering the transaction id field of the Aadhaar Pay complaint form clears its error. */
public final class TransactionIdFocusListener extends FieldErrorClearer {
    public TransactionIdFocusListener(RaiseComplaintActivity activity) {
        super(activity.transactionIdLayout);
    }
}

package core.app.shared.aeps.listener;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the transaction id field clears its error. */
public final class TransactionIdFocusListener extends FieldErrorClearer {
    public TransactionIdFocusListener(RaiseComplaintActivity activity) {
        super(activity.transactionIdLayout);
    }
}

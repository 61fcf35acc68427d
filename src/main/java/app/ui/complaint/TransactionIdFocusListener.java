package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's transaction id field: its error goes as ComplaintTypeTextWatcher says. */
public class TransactionIdFocusListener extends ComplaintTypeTextWatcher {
    public TransactionIdFocusListener(RaiseComplaintScreen screen) {
        super(screen.transactionIdLayout);
    }
}

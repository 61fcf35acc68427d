package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's transaction id field: its error goes as ComplaintTypeTextWatcher says. */
public class TransactionIdTextWatcher extends ComplaintTypeTextWatcher {
    public TransactionIdTextWatcher(RaiseComplaintScreen screen) {
        super(screen.transactionIdLayout);
    }
}

package app.ui;

/** The close button of the OTT receipt, as {@link CloseReceiptClickListener}. */
public class CloseClickListener extends CloseReceiptClickListener {
    public CloseClickListener(OttReceiptDialogFragment owner) {
        super(owner);
    }
}

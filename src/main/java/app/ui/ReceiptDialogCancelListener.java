package app.ui;

import android.app.Dialog;

/** Cancel on the MediBuddy receipt's WhatsApp number dialog closes it, as {@link DismissClickListener}. */
public class ReceiptDialogCancelListener extends DismissClickListener {
    public ReceiptDialogCancelListener(ReceiptFragment owner, Dialog dialog) {
        super(dialog);
    }
}

package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Cancel on the receipt's WhatsApp number dialog. */
public class CancelDialogClickListener implements View.OnClickListener {
    public final ReceiptFragment fragment;
    public final AlertDialog dialog;

    public CancelDialogClickListener(ReceiptFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

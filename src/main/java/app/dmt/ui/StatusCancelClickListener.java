package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Cancel on the number screen's dialogs: closes the dialog. */
public class StatusCancelClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;
    public final AlertDialog dialog;

    public StatusCancelClickListener(SenderNumberFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

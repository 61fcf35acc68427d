package app.common.core.aeps.rdservice;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.aeps.scanner.EkycFingerPrintScreen;

/** The OK of the eKYC fingerprint screen's status dialog: closes the dialog and the screen. */
public final class StatusDialogClickListener implements View.OnClickListener {
    final EkycFingerPrintScreen screen;
    final AlertDialog dialog;

    public StatusDialogClickListener(EkycFingerPrintScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        screen.finish();
    }
}

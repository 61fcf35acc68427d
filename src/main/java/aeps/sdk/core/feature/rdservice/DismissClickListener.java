package aeps.sdk.core.feature.rdservice;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.aeps.scanner.FingerPrintScreen;

/** The OK of FingerPrintScreen's status dialog: closes it and reopens the AEPS form filled as it was. */
public final class DismissClickListener implements View.OnClickListener {
    final FingerPrintScreen screen;
    final AlertDialog dialog;

    public DismissClickListener(FingerPrintScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        screen.openAepsActivity();
    }
}

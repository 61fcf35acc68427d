package app.common.core.ekyc.rdservice;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.paymentacceptance.scanner.EkycFingerPrintScreen;

/** The OK of the payment-acceptance eKYC fingerprint screen's status dialog: closes the dialog and the screen. */
public final class DialogButtonListener implements View.OnClickListener {
    final EkycFingerPrintScreen screen;
    final AlertDialog dialog;

    public DialogButtonListener(EkycFingerPrintScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        screen.finish();
    }
}

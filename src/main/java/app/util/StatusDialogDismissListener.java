package app.util;

import android.app.Dialog;
import android.view.View;

/** Closes the transaction status dialog when its button is pressed. */
public class StatusDialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public StatusDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

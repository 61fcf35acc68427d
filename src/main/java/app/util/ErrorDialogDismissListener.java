package app.util;

import android.app.Dialog;
import android.view.View;

/** Closes the status dialog of AppUtils.showStatusDialog when its button is pressed. */
public class ErrorDialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public ErrorDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

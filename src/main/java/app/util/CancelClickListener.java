package app.util;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog whose Cancel button it is set on. */
public class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

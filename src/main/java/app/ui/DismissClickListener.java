package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/** Closes the dialog whose button it is set on; the owner passed with it is not needed. */
public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final AppCompatDialog heldDialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
        this.heldDialog = null;
    }



    public DismissClickListener(Object owner, AppCompatDialog dialog) {
        this.dialog = null;
        this.heldDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            heldDialog.dismiss();
        }
    }
}

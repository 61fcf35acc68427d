package app.ui;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog whose button it is set on; the owner passed with it is not needed. */
public class DialogCancelClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final b.b.a.r heldDialog;

    public DialogCancelClickListener(b.b.a.r dialog) {
        this.dialog = null;
        this.heldDialog = dialog;
    }

    public DialogCancelClickListener(Object owner, Dialog dialog) {
        this.dialog = dialog;
        this.heldDialog = null;
    }

    public DialogCancelClickListener(Object owner, b.b.a.r dialog) {
        this(dialog);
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

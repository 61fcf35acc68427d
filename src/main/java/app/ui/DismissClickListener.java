package app.ui;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog whose button it is set on; the owner passed with it is not needed. */
public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public DismissClickListener(Object owner, Dialog dialog) {
        this(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

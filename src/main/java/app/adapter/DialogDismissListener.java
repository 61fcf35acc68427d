package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The reward buy dialog's close icon: closes the dialog. */
public class DialogDismissListener extends DismissClickListener {

    public DialogDismissListener(Dialog dialog) {
        super(dialog);
    }
}

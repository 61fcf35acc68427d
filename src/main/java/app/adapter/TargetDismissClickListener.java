package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The target bonus dialog's close button: closes the dialog. */
public class TargetDismissClickListener extends DismissClickListener {

    public TargetDismissClickListener(Dialog dialog) {
        super(dialog);
    }
}

package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The refer-and-earn dialog's close button: closes the dialog. */
public class ReferDismissClickListener extends DismissClickListener {

    public ReferDismissClickListener(Dialog dialog) {
        super(dialog);
    }
}

package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The joining cashback dialog's close button: closes the dialog. */
public class JoiningDismissClickListener extends DismissClickListener {

    public JoiningDismissClickListener(Dialog dialog) {
        super(dialog);
    }
}

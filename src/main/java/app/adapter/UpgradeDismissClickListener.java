package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The upgrade rating dialog's close button: closes the dialog. */
public class UpgradeDismissClickListener extends DismissClickListener {

    public UpgradeDismissClickListener(Dialog dialog) {
        super(dialog);
    }
}

package app.adapter;

import android.app.Dialog;

import app.ui.DismissClickListener;

/** The onboarding reward dialog's close button: closes the dialog. */
public class DismissOnClickListener extends DismissClickListener {

    public DismissOnClickListener(Dialog dialog) {
        super(dialog);
    }
}

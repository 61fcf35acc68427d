package app.ui;

import android.app.Dialog;

/** Closes the dialog whose button it is set on (as DismissClickListener); the owner passed with it is not needed. */
public class DialogCancelClickListener extends DismissClickListener {

    public DialogCancelClickListener(Dialog dialog) {
        super(dialog);
    }

    public DialogCancelClickListener(Object owner, Dialog dialog) {
        super(dialog);
    }
}

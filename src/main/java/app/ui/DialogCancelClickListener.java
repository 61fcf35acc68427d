package app.ui;

import android.app.Dialog;

/** Closes the dialog whose button it is set on (as DismissClickListener); the owner passed with it is not needed. */
public class DialogCancelClickListener extends DismissClickListener {

    public DialogCancelClickListener(b.b.a.r dialog) {
        super(null, dialog);
    }

    public DialogCancelClickListener(Object owner, Dialog dialog) {
        super(dialog);
    }

    public DialogCancelClickListener(Object owner, b.b.a.r dialog) {
        this(dialog);
    }
}

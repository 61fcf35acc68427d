package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A Cancel button: closes the given dialog; without one it closes the owner, a dialog or sheet
 * by dismissing it and a screen by going back.
 */
public class CancelClickListener extends DismissClickListener {

    public final Fragment owner;

    public CancelClickListener(Fragment owner) {
        this(owner, null);
    }

    public CancelClickListener(Fragment owner, Dialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            super.onClick(v);
        } else if (owner instanceof DialogFragment) {
            ((DialogFragment) owner).dismiss();
        } else if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}

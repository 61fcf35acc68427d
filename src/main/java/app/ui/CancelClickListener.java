package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A Cancel button: closes the given dialog; without one it closes the owner, a dialog or sheet
 * by dismissing it and a screen by going back.
 */
public class CancelClickListener implements View.OnClickListener {

    public final Fragment owner;
    public final Dialog dialog;
    public final b.b.a.r heldDialog;

    public CancelClickListener(Fragment owner) {
        this.owner = owner;
        this.dialog = null;
        this.heldDialog = null;
    }

    public CancelClickListener(Fragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
        this.heldDialog = null;
    }

    public CancelClickListener(Fragment owner, b.b.a.r dialog) {
        this.owner = owner;
        this.dialog = null;
        this.heldDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        } else if (heldDialog != null) {
            heldDialog.dismiss();
        } else if (owner instanceof DialogFragment) {
            ((DialogFragment) owner).dismiss();
        } else if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}

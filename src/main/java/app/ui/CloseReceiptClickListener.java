package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/** The close button of a receipt: dismisses a receipt dialog, or leaves a receipt screen. */
public class CloseReceiptClickListener implements View.OnClickListener {

    public final Fragment owner;

    public CloseReceiptClickListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner instanceof DialogFragment) {
            ((DialogFragment) owner).dismiss();
        } else if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}

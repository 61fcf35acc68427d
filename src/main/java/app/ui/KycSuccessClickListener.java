package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Okay in the KYC submitted dialog: the dialog closes and so does the KYC screen (back to where it was opened). */
public class KycSuccessClickListener implements View.OnClickListener {
    public final Fragment owner;
    public final Dialog dialog;

    public KycSuccessClickListener(Fragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.requireActivity().finish();
    }
}

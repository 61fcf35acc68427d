package app.ui;

import android.view.View;

import in.lorvitor.app.activity.WalletHostActivity;

/** Okay on the account-created dialog: the new virtual account's details are shown. */
public class OkayClickListener implements View.OnClickListener {
    public final CreateVirtualAccountFragment owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public OkayClickListener(CreateVirtualAccountFragment owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((WalletHostActivity) owner.requireActivity()).replaceFragment(new VirtualAccountDetailsFragment());
    }
}

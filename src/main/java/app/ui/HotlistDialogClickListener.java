package app.ui;

import android.view.View;

import c.h.a.d.g.d_2;

import in.lorvitor.app.R;

public class HotlistDialogClickListener implements View.OnClickListener {

    public final d_2 dialog;
    public final ActivateFragment owner;


    public HotlistDialogClickListener(ActivateFragment ownerFragment, d_2 mdialog) {
        this.owner = ownerFragment;
        this.dialog = mdialog;
    }

    @Override
    public void onClick(View v) {
        owner.cardStatus.setText(owner.context.getString(R.string.hotlist));
        dialog.dismiss();
    }
}

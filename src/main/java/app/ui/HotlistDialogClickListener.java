/*
 * Sets the owning fragment's card status text to the hotlist label when clicked, then dismisses
 * the bottom sheet dialog passed in at construction, so the choice and the closing happen in one
 * tap.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class HotlistDialogClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final ActivateFragment owner;


    public HotlistDialogClickListener(ActivateFragment ownerFragment, BottomSheetDialog mdialog) {
        this.owner = ownerFragment;
        this.dialog = mdialog;
    }

    @Override
    public void onClick(View v) {
        owner.cardStatus.setText(owner.context.getString(R.string.hotlist));
        dialog.dismiss();
    }
}

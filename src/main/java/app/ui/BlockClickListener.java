/*
 * Click handler that sets the status text on the given ActivateFragment's card to the block
 * string, then dismisses the bottom sheet dialog it was built with.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class BlockClickListener implements View.OnClickListener {
    public final ActivateFragment fragment;
    public final BottomSheetDialog dialog;

    public BlockClickListener(ActivateFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.cardStatus.setText(fragment.context.getString(R.string.block));
        dialog.dismiss();
    }
}

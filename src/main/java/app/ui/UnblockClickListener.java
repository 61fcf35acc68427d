/*
 * On click, sets the owning fragment's card status text to the localized unblock label, then
 * dismisses the bottom sheet dialog passed to the constructor.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import in.lorvitor.app.R;

public class UnblockClickListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;
   public final ActivateFragment owner;

   public UnblockClickListener(ActivateFragment fragment, BottomSheetDialog dialog) {
      this.owner = fragment;
      this.dialog = dialog;
   }

   public void onClick(View view) {
      this.owner.cardStatus.setText(this.owner.context.getString(R.string.unblock));
      dialog.dismiss();
   }
}

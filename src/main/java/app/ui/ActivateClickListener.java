/*
 * Click handler for an activate choice in a bottom sheet: it sets the fragment's card status text
 * to the activate string resource, then dismisses the dialog it was given at construction.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class ActivateClickListener implements View.OnClickListener {
   public final ActivateFragment fragment;
   public final BottomSheetDialog dialog;

   public ActivateClickListener(ActivateFragment fragment,
                                         BottomSheetDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      fragment.cardStatus.setText(fragment.context.getString(R.string.activate));
      dialog.dismiss();
   }
}

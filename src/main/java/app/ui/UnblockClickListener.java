package app.ui;

import android.view.View;

import c.h.a.d.g.d_2;
import in.lorvitor.app.R;

public class UnblockClickListener implements View.OnClickListener {
   public final d_2 dialog;
   public final ActivateFragment owner;

   public UnblockClickListener(ActivateFragment fragment, d_2 dialog) {
      this.owner = fragment;
      this.dialog = dialog;
   }

   /**
    * Shows the localized "unblock" label as the card status, then closes the dialog.
    */
   public void onClick(View view) {
      this.owner.cardStatus.setText(this.owner.context.getString(R.string.unblock));
      dialog.dismiss();
   }
}

/*
 * On click, closes the owner's container, fills the gender field with the localized male label and
 * sets the fragment's input code to "M".
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class MaleClickListener implements View.OnClickListener {
   public final PrepaidPhysicalFragment owner;

   public MaleClickListener(PrepaidPhysicalFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.container.dismiss();
      this.owner.genderInput.setText(this.owner.context.getString(R.string.male));
      PrepaidPhysicalFragment fragment = this.owner;
      fragment.input = "M";
   }
}

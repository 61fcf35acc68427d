/*
 * Picks female for PrepaidVirtualFragment: it dismisses owner.helper, puts the localized female
 * label into the gender field and stores the code "F" in the owner's value.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class SelectFemaleListener implements View.OnClickListener {
  public final PrepaidVirtualFragment owner;

  public SelectFemaleListener(PrepaidVirtualFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.helper.dismiss();
    owner.genderEdit.setText(owner.context.getString(R.string.female));
    owner.value = "F";
  }
}

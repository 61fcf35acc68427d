/*
 * Handles choosing male in a gender picker: it dismisses owner.helper, shows the localised male
 * label in genderEdit and stores the code "M" in value.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class GenderMaleClickListener implements View.OnClickListener {
    public GenderMaleClickListener(PrepaidVirtualFragment owner) {
        this.owner = owner;
    }

    public final PrepaidVirtualFragment owner;

    @Override
    public void onClick(View v) {
        owner.helper.dismiss();
        this.owner.genderEdit.setText(owner.context.getString(R.string.male));
        this.owner.value = "M";
    }
}

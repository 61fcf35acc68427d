/*
 * Closes the owner's selection container, shows the female label in its gender field and stores
 * "F" in the owner's input field as the chosen value.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class GenderClickListener implements View.OnClickListener {
    public final PrepaidPhysicalFragment owner;

    public GenderClickListener(PrepaidPhysicalFragment ownerFragment) {
        this.owner =  ownerFragment;
    }

    @Override
    public void onClick(View v) {
        owner.container.dismiss();
        owner.genderInput.setText(owner.context.getString(R.string.female));
        owner.input = "F";
    }
}

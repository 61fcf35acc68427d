/*
 * On click, puts the silver label into the owner's genderField, sets owner.value to "4087", then
 * dismisses owner.bottomBar.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class PlanSelectClickListener2 implements View.OnClickListener {
    public final MediBuddyHomeFragment owner;

    public PlanSelectClickListener2(MediBuddyHomeFragment amountDialog) {
        owner = amountDialog;
    }

    @Override
    public void onClick(View view) {
        owner.genderField.setText(owner.context.getString(R.string.silver));
        owner.value = "4087";
        owner.bottomBar.dismiss();
    }
}

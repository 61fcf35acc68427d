/*
 * Click handler for the premier plan choice: it shows the premier label in genderField, sets the
 * owner's value to "4088" and dismisses bottomBar.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class PremierPlanClickListener implements View.OnClickListener {

    public final MediBuddyHomeFragment owner;

    public PremierPlanClickListener(MediBuddyHomeFragment m){
        owner = m;
    }

    @Override
    public void onClick(View v) {
        owner.genderField.setText(owner.context.getString(R.string.premier));
        owner.value = "4088";
        owner.bottomBar.dismiss();
    }
}

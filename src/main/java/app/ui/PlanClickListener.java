/*
 * Click handler for one plan choice in MediBuddyHomeFragment: it puts the Platinum_plus label into
 * genderField, stores "4093" in value and dismisses bottomBar.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class PlanClickListener implements View.OnClickListener {
    public final MediBuddyHomeFragment dialog;

    public PlanClickListener(MediBuddyHomeFragment dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MediBuddyHomeFragment amount = this.dialog;
        amount.genderField.setText(amount.context.getString(R.string.Platinum_plus));
        this.dialog.value = "4093";
        this.dialog.bottomBar.dismiss();
    }
}

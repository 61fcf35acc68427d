package app.ui;

import android.view.View;

import in.lorvitor.app.R;

/**
 * Handles taps on the Elite option by writing straight into the owning dialog's public fields; no
 * copy of the choice is kept here.
 */
public class EliteOptionClickListener implements View.OnClickListener {

    public final MediBuddyHomeFragment owner;

    public EliteOptionClickListener(MediBuddyHomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Selects the Elite option, stores its value "4090" and dismisses the sheet.
     *
     * @param view clicked option view
     */
    @Override
    public void onClick(View view) {
        owner.genderField.setText(owner.context.getString(R.string.elite));
        owner.value = "4090";
        owner.bottomBar.dismiss();
    }

}

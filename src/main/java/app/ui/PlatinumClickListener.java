/*
 * On click, shows the platinum label in the fragment's genderField, stores the fixed code "4092"
 * in its value field and dismisses its bottomBar.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class PlatinumClickListener implements View.OnClickListener {

    public final MediBuddyHomeFragment dialog;

    public PlatinumClickListener(MediBuddyHomeFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.genderField.setText(dialog.context.getString(R.string.platinum));
        dialog.value = "4092";
        dialog.bottomBar.dismiss();
    }
}

package app.ui;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

/** Visibility not confirmed: the box goes back and the dialog closes. */
public class VisibilityCancelClickListener implements View.OnClickListener {
    public final MaterialCheckBox box;
    public final androidx.appcompat.app.AlertDialog dialog;

    public VisibilityCancelClickListener(MaterialCheckBox box, androidx.appcompat.app.AlertDialog dialog) {
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        box.setChecked(!box.isChecked());
        dialog.dismiss();
    }
}

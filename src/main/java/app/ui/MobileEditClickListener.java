package app.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Edit beside a profile field (the mobile number here; the e-mail, business PAN and GST number in
 * the subclasses): the field opens for a new value and Save takes Edit's place.
 */
public class MobileEditClickListener implements View.OnClickListener {
    public final EditText field;
    public final View editButton, saveButton;

    public MobileEditClickListener(ProfileDetailsFragment fragment) {
        this(ProfileDetailsFragment.mEtMobileNo, ProfileDetailsFragment.mBtMobileNoEdit, ProfileDetailsFragment.mBtMobileNoSave);
    }

    MobileEditClickListener(EditText field, View editButton, View saveButton) {
        this.field = field;
        this.editButton = editButton;
        this.saveButton = saveButton;
    }

    @Override
    public void onClick(View v) {
        field.setEnabled(true);
        field.requestFocus();
        editButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
    }
}

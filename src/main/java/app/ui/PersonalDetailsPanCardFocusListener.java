package app.ui;

import android.view.View;

import app.util.EmailValidator;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class PersonalDetailsPanCardFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public PersonalDetailsPanCardFocusListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Checks only when focus leaves the field. A valid trimmed PAN clears the error and starts
        // the details lookup. An invalid one shows an error and no lookup is made.
        if (!hasFocus) {
            if (EmailValidator.isValidPan(owner.panNoEdt.getText().toString().trim())) {
                owner.panNoLayout.setError(null);
                AddressFragment.fetchPanDetails(owner);
            } else {
                AppUtils.setLayoutError(owner.context, R.string.valid_pan_card_space, owner.panNoLayout);
            }
        }
    }
}

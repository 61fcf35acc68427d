package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the location field clears the error shown under it. */
public class LocationTextWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public LocationTextWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.locationLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

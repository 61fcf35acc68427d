package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the sign-up mobile number field clears its error and done icon; the new number is checked again. */
public class MobileTextWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public MobileTextWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.mobileAvailable = false;
        owner.mobileLayout.setEndIconDrawable(null);
        owner.mobileLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the GST number field clears its error and done icon; the new number is checked again. */
public class GstTextWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public GstTextWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.gstAvailable = false;
        owner.gstLayout.setEndIconDrawable(null);
        owner.gstLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

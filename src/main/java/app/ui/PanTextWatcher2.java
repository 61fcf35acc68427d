package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the business PAN field clears its error and done icon; the new PAN is checked again. */
public class PanTextWatcher2 implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public PanTextWatcher2(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.panValid = false;
        owner.panLayout.setEndIconDrawable(null);
        owner.panLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

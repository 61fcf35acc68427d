package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the business PAN field clears its error and done icon; the new PAN is checked again. */
public class BusinessPanTextWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public BusinessPanTextWatcher(BusinessDetailsFragment owner) {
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

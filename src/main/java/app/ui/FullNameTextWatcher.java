package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** The full name of the virtual card form: the name on the card follows it as it is typed. */
public class FullNameTextWatcher implements TextWatcher {
    public final PrepaidVirtualFragment owner;

    public FullNameTextWatcher(PrepaidVirtualFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.nameOnCardEdit.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

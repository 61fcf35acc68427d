package app.aeps.transactions;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.ScreenHost;

/** A date field of the Aadhaar Pay report or complaint list: a changed date loads the list again. */
public class FromDateWatcher implements TextWatcher {
    public final ScreenHost owner;

    public FromDateWatcher(ScreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.loadData();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** The search field of a biller sheet: every change filters the sheet's billers by the text. */
public class BillerSearchWatcher implements TextWatcher {

    /** A sheet listing billers. */
    public interface Host {
        void filterBillers(String text);
    }

    public final Host owner;

    public BillerSearchWatcher(Host owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.filterBillers(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

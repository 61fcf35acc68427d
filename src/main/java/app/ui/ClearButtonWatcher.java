package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearButtonWatcher implements TextWatcher {

    public final ComplaintsFragment fragment;

    public ClearButtonWatcher(ComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 is the count of characters just inserted: the icon appears on typing and disappears
        // on any deletion.
        if (i2 > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (i2 == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

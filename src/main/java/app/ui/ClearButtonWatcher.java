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
        // Visibility follows the current text length: the icon stays while any text remains and
        // disappears when the field is empty.
        if (charSequence.length() > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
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

package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconWatcher5 implements TextWatcher {

    public final TransactionFragment fragment;

    public ClearIconWatcher5(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters inserted by this edit, not the field length. Typing or
        // pasting shows the close icon, and any deletion removes it even if text remains.
        if (count > 0) {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

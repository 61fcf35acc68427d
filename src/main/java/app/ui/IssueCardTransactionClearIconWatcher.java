package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class IssueCardTransactionClearIconWatcher implements TextWatcher {

    public final TransactionFragment fragment;

    public IssueCardTransactionClearIconWatcher(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current field length: any remaining text shows the close icon,
        // and an empty field removes it.
        if (charSequence.length() > 0) {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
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

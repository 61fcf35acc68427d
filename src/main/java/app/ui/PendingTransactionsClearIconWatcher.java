package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class PendingTransactionsClearIconWatcher implements TextWatcher{

    public final PendingTransactionsFragment holder;

    public PendingTransactionsClearIconWatcher(PendingTransactionsFragment holder){
        this.holder=holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Visibility follows the current text length. For example, deleting one character of
        // "abc" keeps the icon, as "ab" remains.
        if (s.length() > 0) {
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, PendingTransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

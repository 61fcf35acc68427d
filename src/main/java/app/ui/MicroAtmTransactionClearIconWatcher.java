package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class MicroAtmTransactionClearIconWatcher implements TextWatcher {
    public final MicroAtmTransactionFragment owner;

    public MicroAtmTransactionClearIconWatcher(MicroAtmTransactionFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

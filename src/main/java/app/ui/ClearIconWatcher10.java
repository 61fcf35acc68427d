package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconWatcher10 implements TextWatcher {
    public final SupportFragment owner;

    public ClearIconWatcher10(SupportFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Deleting one
        // character of "abc" gives count 0 and removes the icon although "ab" remains.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

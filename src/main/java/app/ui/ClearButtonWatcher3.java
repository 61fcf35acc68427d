package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearButtonWatcher3 implements TextWatcher {

    public final PrePaidSupportFragment owner;

    public ClearButtonWatcher3(PrePaidSupportFragment _owner) {
        owner = _owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the text length, so any insertion
        // shows the clear icon and any pure deletion hides it.
        if (count > 0)//showing clear button
        {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}

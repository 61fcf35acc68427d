package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class PrePaidSupportClearIconWatcher implements TextWatcher {

    public final PrePaidSupportFragment owner;

    public PrePaidSupportClearIconWatcher(PrePaidSupportFragment _owner) {
        owner = _owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current text length: any remaining text shows the clear icon and
        // an empty field hides it.
        if (s.length() > 0)//showing clear button
        {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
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

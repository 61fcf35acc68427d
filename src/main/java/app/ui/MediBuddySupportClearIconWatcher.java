package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class MediBuddySupportClearIconWatcher implements TextWatcher {

    public final MediBuddySupportFragment owner;

    public MediBuddySupportClearIconWatcher(MediBuddySupportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
        // Visibility follows the current text length: any remaining text shows the close icon and
        // an empty field removes it.
        if (charSequence.length() > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

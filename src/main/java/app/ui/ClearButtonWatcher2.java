package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearButtonWatcher2 implements TextWatcher {
    public final AmountFieldFragment owner;

    public ClearButtonWatcher2(AmountFieldFragment amountFragment) {
        this.owner = amountFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted. Typing "5" gives 1 and shows the icon.
        // Deleting gives 0 and clears it even with text left.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AmountFieldFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

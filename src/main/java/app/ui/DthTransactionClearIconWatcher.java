package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class DthTransactionClearIconWatcher implements TextWatcher {
    public final DthTransactionFragment owner;

    public DthTransactionClearIconWatcher(DthTransactionFragment paymentFragment) {
        this.owner = paymentFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current text length: any remaining text shows the close icon,
        // and an empty field hides it.
        if (charSequence.length() > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class SearchClearWatcher2 implements TextWatcher {
    public final TransactionFragment2 owner;

    public SearchClearWatcher2(TransactionFragment2 paymentFragment) {
        this.owner = paymentFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count counts inserted characters. Pasting "12" gives 2 and shows the close icon. A
        // backspace gives 0 and hides it even if text remains.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    TransactionFragment2.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

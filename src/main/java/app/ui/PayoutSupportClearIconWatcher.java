package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class PayoutSupportClearIconWatcher implements TextWatcher {
    public final PayoutSupportFragment owner;

    public PayoutSupportClearIconWatcher(PayoutSupportFragment owner) {
        this.owner = owner;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current text length: any remaining text shows the close icon,
        // and an empty field removes it.
        if (s.length() > 0) {
            owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, PayoutSupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

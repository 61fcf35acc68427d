package app.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconTextWatcher2 implements TextWatcher {
    public final PanCardTransactionFragment holder;

    public ClearIconTextWatcher2(PanCardTransactionFragment holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Typing shows the
        // close icon, and a pure deletion removes it even when text remains.
        if (count > 0) {

            Drawable dIcon = PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close);
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null,null,dIcon,null);
        } else if (count == 0) {
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

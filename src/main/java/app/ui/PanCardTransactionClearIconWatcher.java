package app.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class PanCardTransactionClearIconWatcher implements TextWatcher {
    public final PanCardTransactionFragment holder;

    public PanCardTransactionClearIconWatcher(PanCardTransactionFragment holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current field length: any remaining text shows the close icon,
        // and an empty field removes it.
        if (s.length() > 0) {

            Drawable dIcon = PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close);
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null,null,dIcon,null);
        } else if (s.length() == 0) {
            holder.searchView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * This class switches the visibility of the clear icon
 * depending on whether the Edit text has input or not
 */
public class DateClearIconWatcher implements TextWatcher
{
    public final PayoutTransactionFragment owner;

    public DateClearIconWatcher(PayoutTransactionFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Visibility follows the current length of s, so the icon stays while any text remains.
        // It acts on owner.searchView, and PayoutTransactionFragment.appContext must
        // be set before the first edit.
        if(s.length() > 0)
        {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, PayoutTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        }
        else
        {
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

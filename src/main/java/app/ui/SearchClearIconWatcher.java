package app.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a clear icon at the right end of the search field while it holds text. Removes it when
 * the field is empty.
 */
public class SearchClearIconWatcher implements TextWatcher
{
    private final TransactionListFragment fragment;

    public SearchClearIconWatcher(TransactionListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Visibility follows the current field length. Deleting one character from "abc" keeps
        // the icon, as text remains.
        if (s.length() > 0)
        {
            // Set the clear icon drawable at the right side of the EditText view.
            final Drawable crossImage = TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_close);
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, crossImage, null);
        }
        else if (s.length() == 0)
        {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class PanCardSupportClearIconWatcher implements TextWatcher
{
    public final PanCardSupportFragment owner;

    public PanCardSupportClearIconWatcher(PanCardSupportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current text length: any remaining text shows the clear icon and
        // an empty field hides it.
        if(s.length() > 0)
        {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, PanCardSupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        }
        else if(s.length() == 0)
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

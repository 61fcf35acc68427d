package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconTextWatcher11 implements TextWatcher {

    public final ReportFragment mFragmentInstance;

    public ClearIconTextWatcher11(ReportFragment fragmentInstance) {
        mFragmentInstance = fragmentInstance;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Any insertion
        // shows the close icon, and any pure deletion removes it even when text remains.
        if (count > 0) {
            mFragmentInstance.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, mFragmentInstance.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            mFragmentInstance.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class LicTransactionClearIconWatcher implements TextWatcher {

    public final ReportFragment mFragmentInstance;

    public LicTransactionClearIconWatcher(ReportFragment fragmentInstance) {
        mFragmentInstance = fragmentInstance;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current field length: any remaining text shows the close icon,
        // and an empty field removes it.
        if (s.length() > 0) {
            mFragmentInstance.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, mFragmentInstance.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            mFragmentInstance.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package app.aeps.transactions;

import android.view.View;

/** Checks the Aadhaar number (its check digit) when its field of the Aadhaar Pay form loses focus with something typed. */
public final class AadhaarFocusListener implements View.OnFocusChangeListener {
    public final LandeLixMainFragment fragment;

    public AadhaarFocusListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !NextClickListener.text((android.widget.EditText) v).isEmpty()) {
            NextClickListener.check(fragment.aadhaarLayout, NextClickListener.aadhaarError(fragment));
        }
    }
}

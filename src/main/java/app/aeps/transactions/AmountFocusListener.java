package app.aeps.transactions;

import android.view.View;

/** Checks the amount (100 to 10 000) when its field of the Aadhaar Pay form loses focus with something typed. */
public final class AmountFocusListener implements View.OnFocusChangeListener {
    public final LandeLixMainFragment fragment;

    public AmountFocusListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !NextClickListener.text((android.widget.EditText) v).isEmpty()) {
            NextClickListener.check(fragment.amountLayout, NextClickListener.amountError(fragment));
        }
    }
}

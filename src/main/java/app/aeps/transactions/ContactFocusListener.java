package app.aeps.transactions;

import android.view.View;

/** Checks the customer's mobile number when its field of the Aadhaar Pay form loses focus with something typed. */
public final class ContactFocusListener implements View.OnFocusChangeListener {
    public final LandeLixMainFragment fragment;

    public ContactFocusListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !NextClickListener.text((android.widget.EditText) v).isEmpty()) {
            NextClickListener.check(fragment.contactLayout, NextClickListener.mobileError(fragment));
        }
    }
}

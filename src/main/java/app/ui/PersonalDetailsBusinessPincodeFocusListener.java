package app.ui;

import android.view.View;

import app.helper.AppUtils;

import in.lorvitor.app.R;

/** When the business pincode loses focus, says whether a pincode was chosen from its list. */
public class PersonalDetailsBusinessPincodeFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public PersonalDetailsBusinessPincodeFocusListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (owner.isPanValid) {
                owner.businessPinCodeLayout.setError(null);
            } else {
                AppUtils.setLayoutError(owner.context, R.string.valid_business_pincode, owner.businessPinCodeLayout);
            }
        }
    }
}

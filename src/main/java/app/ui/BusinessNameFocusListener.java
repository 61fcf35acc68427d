/*
 * When the business name field loses focus, its layout's error is cleared if AppUtils.isBlank
 * reports the field as not blank, and set to enter_business_name otherwise; gaining focus does
 * nothing.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import common.util.AppUtils;

public class BusinessNameFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public BusinessNameFocusListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isBlank(owner.businessNameEdt))
                owner.businessNameLayout.setError(null);
            else
                AppUtils.setError(owner.context, R.string.enter_business_name, owner.businessNameLayout);
        }
    }
}

package app.ui;

import android.view.View;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class BusinessAddressFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment host;

    public BusinessAddressFocusListener(BusinessDetailsFragment host) {
        this.host = host;
    }

    /**
     * Checks only when focus leaves the field. Three characters or fewer ("abc") set the error;
     * four or more ("abcd") clear it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.getLength(host.addressInput) <= 3) {
                AppUtils.setFieldError(host.context, R.string.valid_address_msg, host.addressLayout);
            } else {
                host.addressLayout.setError(null);
            }
        }
    }
}

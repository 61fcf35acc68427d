package app.ui;

import android.view.View;

import common.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Checks the business name only when the field loses focus.
 */
public class BusinessDetailsNameFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment host;

    public BusinessDetailsNameFocusListener(BusinessDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isTextEmpty(host.businessNameInput)) {
                // A non-empty name clears any error shown earlier.
                host.businessNameLayout.setError(null);
            } else {
                BusinessDetailsFragment f = host;
                AppUtils.showLayoutError(f.context, R.string.valid_business_name, f.businessNameLayout);
            }
        }
    }
}

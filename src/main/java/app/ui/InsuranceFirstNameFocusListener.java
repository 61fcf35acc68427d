package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class InsuranceFirstNameFocusListener implements View.OnFocusChangeListener {

    public final CustomerDetailsFragment owner;

    public InsuranceFirstNameFocusListener(CustomerDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus leaves the field; a false AppUtils.isEmpty result clears any shown error,
        // otherwise the first-name message is set.
        if (!hasFocus) {
            if (!AppUtils.isEmpty(owner.firstNameEdit)) {
                owner.firstNameLayout.setError(null);
            } else {
                AppUtils.showFieldError(owner.context, R.string.valid_first_name_msg, owner.firstNameLayout);
            }
        }
    }
}

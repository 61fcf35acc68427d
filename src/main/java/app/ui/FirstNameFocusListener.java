/*
 * Validates the form's first-name field each time it loses focus: a blank value shows the
 * enter-first-name error on its layout, and any other value clears that error.
 */
package app.ui;

import android.view.View;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class FirstNameFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment form;

    public FirstNameFocusListener(AddressFragment form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isBlank(form.firstNameEdt)) {
                form.firstNameLayout.setError(null);
            } else {
                AppUtils.showFieldError(form.context, R.string.enter_first_name_msg, form.firstNameLayout);
            }
        }
    }

}

package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class InsuranceLastNameFocusListener implements View.OnFocusChangeListener {

    public final CustomerDetailsFragment owner;

    public InsuranceLastNameFocusListener(CustomerDetailsFragment wsCustomerDetailsFragment) {
        this.owner = wsCustomerDetailsFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Checks only when focus is lost. A non-empty nameEdit clears the error on nameLayout, and
        // an empty one shows the last-name message there.
        if (!hasFocus) {
            if (!AppUtils.isEmptyInput(this.owner.nameEdit)) {
                this.owner.nameLayout.setError(null);
            } else {
                final CustomerDetailsFragment customerdetailsfragment = this.owner;
                final TextInputLayout input = customerdetailsfragment.nameLayout;
                final int errorLabel = R.string.valid_last_name_msg;
                AppUtils.showInputError(customerdetailsfragment.context, errorLabel, input);
            }
        }
    }

}

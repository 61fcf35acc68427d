package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import in.lorvitor.app.R;

import java.util.regex.Pattern;

import app.entity.Customer;
import app.validation.IfscPattern;
import common.AppUtils;

public class InsuranceCustomerDetailsClickListener implements View.OnClickListener {
    public final CustomerDetailsFragment form;

    public InsuranceCustomerDetailsClickListener(CustomerDetailsFragment form) {
        this.form = form;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * field error.
     */
    @Override
    public void onClick(View v) {
        boolean dataValid;
        if (AppUtils.isEmpty(form.firstNameEdit)) {
            AppUtils.showLayoutError(form.context, R.string.valid_first_name_msg, form.firstNameLayout);
            dataValid = false;
        } else if (AppUtils.isEmpty(form.nameEdit)) {
            AppUtils.showLayoutError(form.context, R.string.valid_last_name_msg, form.nameLayout);
            dataValid = false;
        } else if (!IfscPattern.isValidMobile(form.mobileEdit.getText().toString().trim())) {
            AppUtils.showLayoutError(form.context, R.string.mobileError, form.mobileLayout);
            dataValid = false;
        } else if (AppUtils.isEmpty(form.emailEdit)) {
            AppUtils.showLayoutError(form.context, R.string.Please_enter_valid_email_id, form.emailLayout);
            dataValid = false;
        } else if (!(IfscPattern.matcher = (IfscPattern.pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
                .matcher(AppUtils.getText(form.emailEdit))).matches()) {
            AppUtils.showFieldError(form.context, R.string.Please_enter_valid_email_id, form.emailEdit);
            dataValid = false;
        } else if (!form.isSubmitting) {
            AppUtils.showLayoutError(form.context, R.string.select_Date_Of_Birth, form.dobLayout);
            dataValid = false;
        } else {
            AppUtils.logValue(AppUtils.prefix("validateCustomerDetails Age: "), form.selectedIndex, form.logTag);
            // selectedIndex is logged as the age. Accepted values are 18 to 55 inclusive.
            if (form.selectedIndex < 18 || form.selectedIndex > 55) {
                AppUtils.showLayoutError(form.context, R.string.age_validity_msg, form.dobLayout);
                dataValid = false;
            } else {
                dataValid = true;
            }
        }
        if (dataValid) {
            // The button is blanked and disabled while progress shows, so the form cannot be
            // submitted twice. The Customer goes to SubmitFormFragment as a Parcelable under the
            // key "Customer".
            form.submitButton.setText("");
            form.progressBar.setVisibility(View.VISIBLE);
            form.submitButton.setEnabled(false);
            Customer customer = new Customer();
            customer.firstName = AppUtils.getText(form.firstNameEdit);
            customer.lastName = AppUtils.getText(form.nameEdit);
            customer.email = AppUtils.getText(form.emailEdit);
            customer.mobile = AppUtils.getText(form.mobileEdit);
            customer.selectedValue = form.selectedValue;
            Fragment next = new SubmitFormFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("Customer", customer);
            next.setArguments(bundle);
            form.navigator.navigateTo(next);
        }
    }
}

package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import java.util.regex.Pattern;

import core.shared.ui.util.AppUtils;

import app.util.EmailValidator;

public final class BusinessDetailsSubmitClickListener implements View.OnClickListener {
    public final BusinessDetailsFragment fragment;

    public BusinessDetailsSubmitClickListener(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = false;
        // Checks run in order and only the first failure is shown; flag becomes true only when all
        // of them pass.
        if (AppUtils.isNullOrEmpty(fragment.businessNameInput))
            AppUtils.showInputError(fragment.context, R.string.valid_business_name, fragment.businessNameLayout);
        else if (AppUtils.getLength(fragment.businessNameInput) < 3)
            AppUtils.showInputError(fragment.context, R.string.valid_business_name, fragment.businessNameLayout);
        else if (AppUtils.getLength(fragment.addressInput) < 3)
            AppUtils.showInputError(fragment.context, R.string.valid_address_msg, fragment.addressLayout);
        else if (fragment.pincodeId == null)
            AppUtils.showInputError(fragment.context, R.string.valid_pincode_msg, fragment.pinCodeLayout);
        else if (!fragment.isPincodeSelected)
            AppUtils.showInputError(fragment.context, R.string.Service_not_available, fragment.pinCodeLayout);
        else {
            // PAN and GST are optional, but must pass when filled in before the bank details are checked
            boolean optionalValid = true;
            if (!AppUtils.isNullOrEmpty(fragment.panInput)) {
                boolean isValidPan = EmailValidator.isValidPan(fragment.panInput.getText().toString().trim());
                if (!isValidPan) {
                    AppUtils.showInputError(fragment.context, R.string.valid_pancard_number_msg, fragment.panLayout);
                    optionalValid = false;
                } else if (!fragment.panValid) {
                    AppUtils.showInputError(fragment.context, R.string.already_pancard_taken_msg, fragment.panLayout);
                    optionalValid = false;
                }
            }
            // GST is checked only if the PAN step left optionalValid true.
            if (optionalValid && !AppUtils.isNullOrEmpty(fragment.gstInput)) {
                String gst=AppUtils.getTrimmedText(fragment.gstInput);
                // 15 uppercase characters: 2 digits, 5 letters, 4 digits, a letter, a letter or
                // digit, a literal Z, then a letter or digit, e.g. "22AAAAA0000A1Z5". This
                // overwrites the shared static pattern and matcher on EmailValidator.
                EmailValidator.pattern = Pattern.compile("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}");
                EmailValidator.matcher = EmailValidator.pattern.matcher(gst);
                if (!EmailValidator.matcher.matches()) {
                    AppUtils.showInputError(fragment.context, R.string.valid_gst_number_msg, fragment.gstLayout);
                    optionalValid = false;
                } else if (!fragment.gstAvailable) {
                    AppUtils.showInputError(fragment.context, R.string.gst_no_already_taken_msg, fragment.gstLayout);
                    optionalValid = false;
                }
            }
            // Bank details are checked only after the optional PAN and GST fields pass.
            if (optionalValid) {
                if (fragment.selectedBank == null)
                    AppUtils.showInputError(fragment.context, R.string.Please_select_bank, fragment.bankLayout);
                else if (AppUtils.isNullOrEmpty(fragment.accountHolderInput))
                    AppUtils.showInputError(fragment.context, R.string.enter_valid_account_holder_name, fragment.accountHolderLayout);
                else if (AppUtils.getLength(fragment.accountHolderInput) < 3)
                    AppUtils.showInputError(fragment.context, R.string.enter_valid_account_holder_name, fragment.accountHolderLayout);
                else if (AppUtils.getLength(fragment.accountNumberInput) < 9)
                    AppUtils.showInputError(fragment.context, R.string.valid_account_number, fragment.accountNumberLayout);
                else
                    flag = true;
            }
        }
        if (flag) {
            fragment.nextButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            // Clears the message and shows progress first; ResetRunnable then runs after 400 ms.
            AppUtils.setEnabled(fragment.nextButton, false).postDelayed(new ResetRunnable(fragment), 400);

        }
    }
}

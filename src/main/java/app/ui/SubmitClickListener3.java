package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import java.util.regex.Pattern;

import core.shared.ui.util.AppUtils;

import app.util.EmailValidator;

public final class SubmitClickListener3 implements View.OnClickListener {
    public final BusinessDetailsFragment fragment;

    public SubmitClickListener3(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = false;
        // Checks run in order and only the first failure is shown; flag becomes true only when all
        // of them pass.
        if (AppUtils.isNullOrEmpty(fragment.businessName))
            AppUtils.showInputError(fragment.context, R.string.valid_business_name, fragment.businessNameLayout);
        else if (AppUtils.getLength(fragment.businessName) < 3)
            AppUtils.showInputError(fragment.context, R.string.valid_business_name, fragment.businessNameLayout);
        else if (AppUtils.getLength(fragment.addressEdit) < 3)
            AppUtils.showInputError(fragment.context, R.string.valid_address_msg, fragment.addressLayout);
        else if (fragment.selectedPincode == null)
            AppUtils.showInputError(fragment.context, R.string.valid_pincode_msg, fragment.pincodeLayout);
        else if (!fragment.serviceAvailable)
            AppUtils.showInputError(fragment.context, R.string.Service_not_available, fragment.pincodeLayout);
        else {
            // PAN and GST are optional, but must pass when filled in before the bank details are checked
            boolean optionalValid = true;
            if (!AppUtils.isNullOrEmpty(fragment.panEdit)) {
                boolean isValidPan = EmailValidator.isValidPan(fragment.panEdit.getText().toString().trim());
                if (isValidPan) {
                    AppUtils.showInputError(fragment.context, R.string.valid_pancard_number_msg, fragment.panLayout);
                    optionalValid = false;
                } else if (!fragment.panAvailable) {
                    AppUtils.showInputError(fragment.context, R.string.already_pancard_taken_msg, fragment.panLayout);
                    optionalValid = false;
                }
            }
            // GST is checked only if the PAN step left optionalValid true.
            if (optionalValid && !AppUtils.isNullOrEmpty(fragment.gstEdit)) {
                String gst=AppUtils.getTrimmedText(fragment.gstEdit);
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
                else if (AppUtils.isNullOrEmpty(fragment.accountHolderEdit))
                    AppUtils.showInputError(fragment.context, R.string.enter_valid_account_holder_name, fragment.accountHolderLayout);
                else if (AppUtils.getLength(fragment.accountHolderEdit) < 3)
                    AppUtils.showInputError(fragment.context, R.string.enter_valid_account_holder_name, fragment.accountHolderLayout);
                else if (AppUtils.getLength(fragment.accountNumberEdit) < 9)
                    AppUtils.showInputError(fragment.context, R.string.valid_account_number, fragment.accountNumberLayout);
                else
                    flag = true;
            }
        }
        if (flag) {
            fragment.messageText.setText("");
            fragment.progressLayout.setVisibility(View.VISIBLE);
            // Clears the message and shows progress first; ResetRunnable then runs after 400 ms.
            AppUtils.getViewWithFlag(fragment.messageText, false).postDelayed(new ResetRunnable(fragment), 400);

        }
    }
}

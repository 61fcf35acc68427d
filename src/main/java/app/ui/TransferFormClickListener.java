/*
 * Validates the cash-deposit form when it is tapped, then opens a CashDepositOtpFragment with the
 * entered values. The checks run in a fixed order, and only the first failure shows an error. On
 * success the submit button is disabled and the progress bar is shown. After 200 ms the OTP sheet
 * is shown and the button and progress bar are restored.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.InputValidator;

// Validates the transfer form and opens the verification sheet.
public class TransferFormClickListener implements android.view.View.OnClickListener {
    public final CashDepositFragment host;

    public TransferFormClickListener(CashDepositFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(android.view.View v) {
        CashDepositFragment form = this.host;

        // The checks are nested, so at most one error message is shown per tap.
        boolean isValid = true;
        //Input Validations
        String mobileNumber = form.mobileField.getText().toString().trim();
        // The remaining checks run only when the mobile number is valid.
        if (!InputValidator.isValidMobile(mobileNumber)) {
            AppUtils.showErrorMessage(form.context, R.string.mobileError, form.context, form.context.getResources().getString(R.string.Error), 0);
            isValid = false;
        } else {
            if (AppUtils.isFieldEmpty(form.accountNumberField)) {
                AppUtils.showErrorMessage(form.context, R.string.enter_Account_Number, form.context, form.context.getResources().getString(R.string.Error), 0);
                isValid = false;
            } else if (AppUtils.textLength(form.accountNumberField) < 9) {
                AppUtils.showErrorMessage(form.context, R.string.valid_account_number, form.context, form.context.getResources().getString(R.string.Error), 0);
                isValid = false;
            } else if (AppUtils.isTextEmpty(form.amountField)) {
                AppUtils.showErrorMessage(form.context, R.string.Please_enter_valid_amount, form.context, form.context.getResources().getString(R.string.Error), 0);
                isValid = false;
            } else {
                double amount = AppUtils.parseAmount(form.amountField);
                // Accepted amounts run from 100 to 10000 inclusive. For example, 99.5 fails here
                // and 10000 passes.
                if (amount < 100.0d) {
                    AppUtils.showErrorMessage(form.context, R.string.Amount_greater_than_or_equal_to_100, form.context, form.context.getResources().getString(R.string.Error), 0);
                    isValid = false;
                } else if (amount > 10000.0d) {
                    AppUtils.showErrorMessage(form.context, R.string.amount_less_than_10000, form.context, form.context.getResources().getString(R.string.Error), 0);
                    isValid = false;
                }
            }
        }



        if (isValid) {
            // The button is cleared and disabled so it cannot be tapped again during the 200 ms
            // delay.
            form.submitButton.setText("");
            form.submitButton.setEnabled(false);
            // The runnable is posted on the progress bar view, which is returned by setVisibility.
            AppUtils.setVisibility(form.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A new OTP fragment is built on every valid tap and stored in helper,
                    // replacing any earlier one.
                    host.helper = new CashDepositOtpFragment(host.presenter);
                    Bundle bundle = new Bundle();
                    // The values are read from the fields again when the runnable runs, not
                    // carried over from the validation above.
                    bundle.putString("MobileNumber", host.mobileField.getText().toString().trim());
                    bundle.putString("AccountNumber", host.accountNumberField.getText().toString().trim());
                    // Amount is stored as an int parsed from the trimmed text.
                    bundle.putInt("Amount", Integer.parseInt(host.amountField.getText().toString().trim()));
                    host.helper.setArguments(bundle);
                    // The sheet cannot be cancelled by the user.
                    host.helper.setCancelable(false);
                    host.helper.show(host.getActivity().getSupportFragmentManager(), CashDepositFragment.TAG);
                    // The button and progress bar are restored only after show() has been called.
                    AppUtils.setButtonText(host.context, R.string.Get_OTP, host.submitButton);
                    host.submitButton.setEnabled(true);
                    host.progressBar.setVisibility(View.GONE);
                }
            }, 200);
        }
    }
}

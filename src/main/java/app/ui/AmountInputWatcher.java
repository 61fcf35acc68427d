/*
 * Checks the top-up amount field after each edit. Any earlier error is cleared first, then a blank
 * field or an amount below 100 gets an inline error.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.AppUtils;

import in.lorvitor.app.R;

/* Handles text change events for amount input field */
public class AmountInputWatcher implements TextWatcher {
    public final WalletPaymentFragment fragment;

    public AmountInputWatcher(WalletPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every change, and the error is reset first so a corrected value loses its old
     * message. For example, "99" gets the minimum-amount error, while "100" or more leaves the
     * field without an error.
     */
    public void afterTextChanged(Editable s) {
        fragment.amountEditText.setError(null);
        if (AppUtils.isBlank(fragment.amountEditText)) {
            AppUtils.setFieldError(fragment.context, R.string.Please_enter_valid_amount, fragment.amountEditText);
        } else if (AppUtils.parseAmount(fragment.amountEditText) < 100.00D) {
            AppUtils.setFieldError(fragment.context, R.string.Minimum_amount_topup_is_100_msg, fragment.amountEditText);
        }
    }
}

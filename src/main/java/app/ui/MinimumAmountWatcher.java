/*
 * Checks the amount field after each edit and leaves at most one error on it. The old error is
 * cleared first. An empty field gets the valid-amount error, a parsed value under 100 gets the
 * minimum top-up error, and 100 or more leaves the field without an error, since there is no upper
 * limit.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import common.util.AppUtils;

public class MinimumAmountWatcher implements TextWatcher {
    public final WalletNetBankingFragment screen;

    public MinimumAmountWatcher(WalletNetBankingFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.amountInput.setError(null);
        if (AppUtils.isEmpty(screen.amountInput)) {
            AppUtils.setInputError(screen.context, R.string.Please_enter_valid_amount, screen.amountInput);
        } else if (AppUtils.parseAmount(screen.amountInput) < 100.0) {
            AppUtils.setInputError(screen.context, R.string.Minimum_amount_topup_is_100_msg, screen.amountInput);
        }
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class CardPaymentAmountTextWatcher implements TextWatcher {
    public final CardPaymentFragment owner;

    public CardPaymentAmountTextWatcher(CardPaymentFragment owner) {
        this.owner = owner;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // The error is cleared on every change, so only the message for the current value remains.
        CardPaymentFragment.amountField.setError(null);

        // An empty field shows the "enter a valid amount" error and skips the minimum check.
        if (AppUtils.isEmpty(CardPaymentFragment.amountField)) {
            AppUtils.setEditError(owner.context, R.string.Please_enter_valid_amount, CardPaymentFragment.amountField);
            return;
        }

        double enteredAmount = AppUtils.getDouble(CardPaymentFragment.amountField);
        // The minimum is 500 in debit mode and 100 otherwise. For example, 499 shows an error in
        // debit mode but passes otherwise.
        if (owner.isDebit) {
            if (enteredAmount < 500) {
                AppUtils.setEditError(owner.context, R.string.Minimum_amount_topup_is_500_msg, CardPaymentFragment.amountField);
            }
        } else {
            if (enteredAmount < 100) {
                AppUtils.setEditError(owner.context, R.string.Minimum_amount_topup_is_100_msg, CardPaymentFragment.amountField);
            }
        }
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.helper.AppUtils;

import in.lorvitor.app.R;

public class MPosWithdrawAmountTextWatcher implements TextWatcher {
    public final MPosWithdrawFragment form;

    public MPosWithdrawAmountTextWatcher(MPosWithdrawFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the old error first means a value that is now valid shows no stale message.
        form.amountField.setError(null);
        if (AppUtils.isInputEmpty(form.amountField)) {
            AppUtils.showFieldError(form.context, R.string.Please_enter_valid_amount, form.amountField);
        } else {
            double amount = AppUtils.parseAmount(form.amountField);
            // The checks run in order, so only the first failing rule is shown. For example, 50
            // fails the minimum, 10050 fails the maximum, 250 fails the multiple-of-100 rule (250
            // % 100 = 50), and 300 passes all three.
            if (amount < 100)
                AppUtils.showFieldError(form.context, R.string.Amount_greater_than_or_equal_to_100, form.amountField);
            else if (amount > 10000)
                AppUtils.showFieldError(form.context, R.string.Amount_should_be_less_than_or_equal_to_10000, form.amountField);
            else if (amount % 100 != 0)
                AppUtils.showFieldError(form.context, R.string.Amount_should_be_in_multiple_of_100, form.amountField);
        }
    }
}

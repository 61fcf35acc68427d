package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Validates the deposit amount on every edit; accepted values lie between 100 and 10000 inclusive.
 */
public class CashDepositAmountTextWatcher implements TextWatcher
{
    public final CashDepositFragment form;

    public CashDepositAmountTextWatcher(CashDepositFragment form)
    {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Clear the previous error first so a value that is now valid shows none.
        form.amountField.setError(null);
        if(AppUtils.isEmpty(form.amountField)) {
            AppUtils.setFieldError(form.context, R.string.Please_enter_valid_amount, form.amountField);
        }
        else {
            double c = AppUtils.getAmount(form.amountField);
            if(c < 100.00) {
                AppUtils.setFieldError(form.context, R.string.Amount_greater_than_or_equal_to_100, form.amountField);
            }
            // A separate check rather than else-if; both cannot hold for one value.
            if(c > 10000.00) {
                AppUtils.setFieldError(form.context, R.string.amount_less_than_10000, form.amountField);
            }
        }
    }
}

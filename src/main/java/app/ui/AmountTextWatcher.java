/*
 * Validates the recharge amount after every edit. It clears the old error, flags an empty field
 * and stops there. Otherwise it checks the number against a 100 to 10000 range and a step of 100.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class AmountTextWatcher implements TextWatcher {
    public final RechargeFragment fragment;

    public AmountTextWatcher(RechargeFragment rechargeFragment) {
        this.fragment = rechargeFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.fragment.amountInput.setError(null);
        if (AppUtils.isEmpty(this.fragment.amountInput)) {
            Context context = this.fragment.context;
            TextInputEditText textInputEditText = this.fragment.amountInput;
            AppUtils.setInputError(context, R.string.Please_enter_valid_amount, textInputEditText);
            return;
        }
        // The three checks below are independent, so one value can trigger more than one. 50 hits
        // both the below-100 and the multiple-of-100 calls, 150 only the latter, and 10000 passes
        // all three.
        double d = AppUtils.getDouble(this.fragment.amountInput);
        if (d < 100.0d) {
            Context context2 = this.fragment.context;
            TextInputEditText textInputEditText2 = this.fragment.amountInput;
            AppUtils.setInputError(context2, R.string.Amount_greater_than_or_equal_to_100, textInputEditText2);
        }
        if (d > 10000.0d) {
            Context context3 = this.fragment.context;
            TextInputEditText textInputEditText3 = this.fragment.amountInput;
            AppUtils.setInputError(context3, R.string.amount_less_than_10000, textInputEditText3);
        }
        // This is a floating-point remainder, so 250.5 gives 50.5 and is flagged.
        if (d % 100.0d != 0.0d) {
            Context context4 = this.fragment.context;
            TextInputEditText textInputEditText4 = this.fragment.amountInput;
            AppUtils.setInputError(context4, R.string.Amount_should_be_in_multiple_of_100, textInputEditText4);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

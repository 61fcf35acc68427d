/*
 * Rechecks the top-up amount after every edit, using TopUpFragment's static amountField. The old
 * error is cleared first. A non-number then gets the invalid-amount error, and a number under 500
 * gets the minimum error, e.g. 499 is flagged and 500 passes.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.CommonUtils;

import in.lorvitor.app.R;

public class MinAmountWatcher implements TextWatcher {

    public final TopUpFragment screen;

    public MinAmountWatcher(TopUpFragment screen) {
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

        // Clearing first means a corrected value shows no leftover error.
        TopUpFragment.amountField.setError(null);
        if(!CommonUtils.isInvalidNumber(TopUpFragment.amountField)){
            if(CommonUtils.parseAmount(TopUpFragment.amountField)<500){
                CommonUtils.showFieldError(screen.context, R.string.Minimum_amount_topup_is_500_msg, TopUpFragment.amountField);
            }
        }
        else {
            CommonUtils.showFieldError(screen.context, R.string.Please_enter_valid_amount, TopUpFragment.amountField);
        }
    }
}

package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class UpiAmountTextWatcher implements TextWatcher {

    /**
     * Fragment whose amount input is validated by UpiAmountTextWatcher
     */
    public final UpiWalletFragment topUpFragment;

    /**
     * Constructor for UpiAmountTextWatcher
     *
     * @param topUpFragment Fragment whose amount input is validated
     */
    public UpiAmountTextWatcher(UpiWalletFragment topUpFragment) {
        this.topUpFragment = topUpFragment;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String TAG = UpiWalletFragment.TAG;
        // Cleared on every edit, so only the current text decides which message, if any, is shown.
        UpiWalletFragment.amountInput.setError(null);

        if(AppUtils.isEmpty(UpiWalletFragment.amountInput)) {
            AppUtils.setEditTextError(topUpFragment.context, 
                    R.string.Please_enter_valid_amount, 
                    UpiWalletFragment.amountInput
            );
        } else if (AppUtils.getDoubleValue(UpiWalletFragment.amountInput) < 500) {
            // 500 is the minimum top-up. Empty input is caught first, so the numeric check only
            // sees non-empty text.
            AppUtils.setEditTextError(topUpFragment.context, 
                    R.string.Minimum_amount_topup_is_500_msg, 
                    UpiWalletFragment.amountInput
            );
        }

    }
}

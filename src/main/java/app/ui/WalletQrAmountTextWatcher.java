package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class WalletQrAmountTextWatcher implements TextWatcher {
    public final WalletQrFragment amountScreen;
    public WalletQrAmountTextWatcher(WalletQrFragment amountScreen) {
        this.amountScreen = amountScreen;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit. The old error is cleared first, so only the latest check's message
        // stays. The minimum-top-up message appears when the value from the field compares below
        // 100.
        WalletQrFragment.amountField.setError(null);
        if (AppUtils.isEmpty(WalletQrFragment.amountField)) {
            AppUtils.showFieldError(amountScreen.context, R.string.Please_enter_valid_amount, WalletQrFragment.amountField);
        }  else if (AppUtils.getIntValue(WalletQrFragment.amountField) < 100) {
            AppUtils.showFieldError(amountScreen.context, R.string.Minimum_amount_topup_is_100_msg, WalletQrFragment.amountField);
        }
    }
}

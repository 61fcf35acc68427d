package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import shared.ui.view.util.AppUtils;

import in.lorvitor.app.R;

public class MPosSaleAmountTextWatcher  implements TextWatcher {
    public final SaleFragment saleFragment;

    public MPosSaleAmountTextWatcher(SaleFragment saleFragment) {
        this.saleFragment = saleFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.saleFragment.amountField.setError(null);
        if (AppUtils.isInvalidAmount(this.saleFragment.amountField)) {
            AppUtils.showFieldError(this.saleFragment.context, R.string.Please_enter_valid_amount, this.saleFragment.amountField);
        } else {
            double amount = AppUtils.parseAmount(this.saleFragment.amountField);
            if (amount < 10.0d) {
                AppUtils.showFieldError(this.saleFragment.context, R.string.Amount_greater_than_or_equal_to_10, this.saleFragment.amountField);
            } else if (amount > 200000.0d) {
                AppUtils.showFieldError(this.saleFragment.context, R.string.Amount_validation_less_than_equal_200000, this.saleFragment.amountField);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

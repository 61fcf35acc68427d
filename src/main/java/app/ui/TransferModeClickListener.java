package app.ui;

import android.graphics.PorterDuff;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;

// Switches the transfer mode to NEFT.
public class TransferModeClickListener implements android.view.View.OnClickListener {
    public final AmountFragment host;

    public TransferModeClickListener(AmountFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(android.view.View view) {
        AmountFragment fragment = this.host;

        // Checking NEFT always unchecks IMPS, so at most one mode card is checked.
        if (!fragment.neftCard.isChecked()) {
            fragment.impsCard.setChecked(false);
            fragment.neftCard.setChecked(true);
        }
        // channel is static, so every AmountFragment sees the same value.
        AmountFragment.channel = "";
        AmountFragment.channel = "NEFT";

        AppUtils.setTextFromRes(fragment.context, R.string.impsbutton, fragment.impsLabel);
        AppUtils.setTextFromRes(fragment.context, R.string.neftbutton, fragment.neftLabel);

        AppUtils.setTextColorFromRes(fragment.context, R.color.textColorPrimary, fragment.impsLabel);
        AppUtils.setTextColorFromRes(fragment.context, R.color.white, fragment.neftLabel);


        fragment.neftIcon.setColorFilter(b.i.b.a_2.getColor(fragment.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        fragment.impsIcon.setColorFilter(b.i.b.a_2.getColor(fragment.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

        int amount = AppUtils.trimmedTextLength(fragment.amountInput);
        // Charges are recalculated only for amounts from 100 to 200000 inclusive. Outside that
        // range the charge and total texts are hidden. Text that is not a number makes parseDouble
        // throw here.
        if (amount > 0) {
            double amt = Double.parseDouble(fragment.amountInput.getText().toString().trim());
            if (amt >= 100 && amt <= 200000) {
                AmountFragment.updateCharges(fragment);
            } else {
                fragment.chargesText.setVisibility(View.GONE);
                fragment.totalText.setVisibility(View.GONE);

            }
        }

    }
}

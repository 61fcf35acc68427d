package app.ui;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import app.common.AppUtils;

// Switches the transfer mode to NEFT.
public class TransferModeClickListener implements android.view.View.OnClickListener {
    public final WalletAccountDetailsFragment host;

    public TransferModeClickListener(WalletAccountDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(android.view.View view) {
        WalletAccountDetailsFragment fragment = this.host;

        // Checking NEFT always unchecks IMPS, so at most one mode card is checked.
        if (!fragment.cardViewNeft.isChecked()) {
            fragment.cardViewImps.setChecked(false);
            fragment.cardViewNeft.setChecked(true);
        }
        // channel is static, so every WalletAccountDetailsFragment sees the same value.
        WalletAccountDetailsFragment.channel = "";
        WalletAccountDetailsFragment.channel = "NEFT";

        AppUtils.setTextFromRes(fragment.context, R.string.impsbutton, fragment.tvIMPS);
        AppUtils.setTextFromRes(fragment.context, R.string.neftbutton, fragment.tvNEFT);

        AppUtils.setTextColorFromRes(fragment.context, R.color.textColorPrimary, fragment.tvIMPS);
        AppUtils.setTextColorFromRes(fragment.context, R.color.white, fragment.tvNEFT);


        fragment.ivNEFT.setColorFilter(ContextCompat.getColor(fragment.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        fragment.ivIMPS.setColorFilter(ContextCompat.getColor(fragment.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

        int amount = AppUtils.trimmedTextLength(fragment.edtAmount);
        // Charges are recalculated only for amounts from 100 to 200000 inclusive. Outside that
        // range the charge and total texts are hidden. Text that is not a number is treated as
        // outside the range.
        if (amount > 0) {
            double amt;
            try {
                amt = Double.parseDouble(fragment.edtAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                amt = 0;
            }
            if (amt >= 100 && amt <= 200000) {
                WalletAccountDetailsFragment.updateCharges(fragment);
            } else {
                fragment.txtCharge.setVisibility(View.GONE);
                fragment.noteTextView.setVisibility(View.GONE);

            }
        }

    }
}

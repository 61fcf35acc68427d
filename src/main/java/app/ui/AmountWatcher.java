/*
 * Checks the amount field on every text change and refreshes charges for valid values. Blank
 * changed text is ignored; otherwise the trimmed field text is parsed, and a value from 100 to
 * 200000 recomputes charges through updateCharges, while any other value shows the range snackbar
 * and hides the charge and note views.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

public class AmountWatcher implements TextWatcher {
    public final WalletAccountDetailsFragment screen;

    public AmountWatcher(WalletAccountDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() > 0) {
            Double amount;
            try {
                amount = Double.parseDouble(screen.edtAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Partial text that is not yet a number is ignored, like empty text.
                return;
            }
            // Both bounds are inclusive: 100 and 200000 update charges, while 99.99 and 200000.01
            // show the snackbar.
            if (amount >= 100.0 && amount <= 200000.0) {
                WalletAccountDetailsFragment.updateCharges(screen);
            } else {
                screen.showSnackbar(screen.context.getResources().getString(R.string.Amount_must_be_100_to_200000));
                screen.txtCharge.setVisibility(View.GONE);
                screen.noteTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package app.aeps.main;

import android.view.View;

import in.lorvitor.app.aeps.R;

/** Checks the withdrawal amount (100 to 10 000) when its field loses focus. */
public final class AmountFocusListener implements View.OnFocusChangeListener {
    final AepsMainFragment fragment;

    public AmountFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String amount = String.valueOf(fragment.amountEdit.getText()).trim();
        if (hasFocus || amount.isEmpty()) return;
        long value = Long.parseLong(amount);
        if (value < 100) fragment.amountLayout.setError(fragment.getString(R.string.amountMinError));
        else if (value > 10000) fragment.amountLayout.setError(fragment.getString(R.string.amountMaxError));
    }
}

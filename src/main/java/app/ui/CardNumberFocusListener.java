/*
 * Flags a card number that is not 16 characters long once its field loses focus, using the static
 * CardPaymentFragment.cardNumberField. The held fragment only supplies the error text resource.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;

import java.util.Objects;

public final class CardNumberFocusListener implements View.OnFocusChangeListener {
    public final CardPaymentFragment fragment;

    public CardNumberFocusListener(CardPaymentFragment cardPaymentFragment) {
        this.fragment = cardPaymentFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // This throws NullPointerException for a null fragment on every focus change, gaining as
        // well as losing.
        Objects.requireNonNull(this.fragment);
        // z is true when the view gains focus, so validation runs only when focus leaves the
        // field.
        if (!z) {
            // The spaces are removed before counting, so a grouped entry such as four blocks of
            // four digits counts as 16.
            if (AppUtils.lengthAfterReplace(CardPaymentFragment.cardNumberField, " ", "") == 16) {
                CardPaymentFragment.cardNumberField.setError(null);
                return;
            }
            CardPaymentFragment.cardNumberField.setError(this.fragment.getText(R.string.cardError));
        }
    }
}

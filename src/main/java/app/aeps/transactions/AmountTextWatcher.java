package app.aeps.transactions;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the amount field of the Aadhaar Pay form clears its error. */
public final class AmountTextWatcher extends FieldErrorClearer {
    public AmountTextWatcher(LandeLixMainFragment fragment) {
        super(fragment.amountLayout);
    }
}

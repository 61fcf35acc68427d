package app.aeps.transactions;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the Aadhaar field of the Aadhaar Pay form clears its error. */
public final class AadhaarTextWatcher extends FieldErrorClearer {
    public AadhaarTextWatcher(LandeLixMainFragment fragment) {
        super(fragment.aadhaarLayout);
    }
}

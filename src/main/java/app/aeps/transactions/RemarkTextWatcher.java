package app.aeps.transactions;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the remark field of the Aadhaar Pay form clears its error. */
public final class RemarkTextWatcher extends FieldErrorClearer {
    public RemarkTextWatcher(LandeLixMainFragment fragment) {
        super(fragment.remarkLayout);
    }
}

package app.aeps.transactions;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the mobile field of the Aadhaar Pay form clears its error. */
public final class ContactTextWatcher extends FieldErrorClearer {
    public ContactTextWatcher(LandeLixMainFragment fragment) {
        super(fragment.contactLayout);
    }
}

package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the account number field clears the error shown under it. */
public class AccountTextWatcher extends FieldErrorClearer {
    public AccountTextWatcher(AddressFragment owner) {
        super(owner.accountLayout);
    }
}

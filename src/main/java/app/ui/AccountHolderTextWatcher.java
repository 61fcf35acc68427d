package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the account holder field clears the error shown under it. */
public class AccountHolderTextWatcher extends FieldErrorClearer {
    public AccountHolderTextWatcher(BusinessDetailsFragment owner) {
        super(owner.accountHolderLayout);
    }
}

package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the account number field clears the error shown under it. */
public class AccountNumberTextWatcher extends FieldErrorClearer {
    public AccountNumberTextWatcher(BusinessDetailsFragment owner) {
        super(owner.accountNumberLayout);
    }
}

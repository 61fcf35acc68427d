package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the confirm password field clears the error shown under it. */
public class ConfirmPasswordTextWatcher extends FieldErrorClearer {
    public ConfirmPasswordTextWatcher(MobileRegistrationFragment owner) {
        super(owner.confirmPasswordLayout);
    }
}

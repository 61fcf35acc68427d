package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the business name field (of the personal or the business details) clears the error shown under it. */
public class BusinessNameTextWatcher extends FieldErrorClearer {
    public BusinessNameTextWatcher(AddressFragment owner) {
        super(owner.businessNameLayout);
    }

    public BusinessNameTextWatcher(BusinessDetailsFragment owner) {
        super(owner.businessNameLayout);
    }
}

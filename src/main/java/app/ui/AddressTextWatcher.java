package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the business address field (of the personal or the business details) clears the error shown under it. */
public class AddressTextWatcher extends FieldErrorClearer {
    public AddressTextWatcher(AddressFragment owner) {
        super(owner.addressLayout);
    }

    public AddressTextWatcher(BusinessDetailsFragment owner) {
        super(owner.addressLayout);
    }
}

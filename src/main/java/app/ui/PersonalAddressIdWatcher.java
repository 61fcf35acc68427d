package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the permanent address field clears the error shown under it. */
public class PersonalAddressIdWatcher extends FieldErrorClearer {
    public PersonalAddressIdWatcher(AddressFragment owner) {
        super(owner.addressIdLayout);
    }
}

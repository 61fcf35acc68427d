package app.ui;

import core.app.shared.aeps.listener.FieldErrorClearer;

/** Typing in the store location field clears the error shown under it. */
public class LocationTextWatcher extends FieldErrorClearer {
    public LocationTextWatcher(MobileRegistrationFragment owner) {
        super(owner.locationLayout);
    }
}

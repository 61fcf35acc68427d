package app.dmt.listener;

import app.dmt.model.RegistrationOption;

/** Told which registration option the user picked. */
public interface OptionSelectListener {
    void onSelect(RegistrationOption item);
}

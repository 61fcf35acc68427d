package app.aeps.transactions;

import app.ui.ScreenHost;

/** A changed date loads the list again, as {@link FromDateWatcher}. */
public class ToDateTextWatcher extends FromDateWatcher {
    public ToDateTextWatcher(ScreenHost owner) {
        super(owner);
    }
}

package app.aeps.transactions;

import app.ui.ScreenHost;

/** A changed date loads the list again, as {@link FromDateWatcher}. */
public class ToDateWatcher extends FromDateWatcher {
    public ToDateWatcher(ScreenHost owner) {
        super(owner);
    }
}

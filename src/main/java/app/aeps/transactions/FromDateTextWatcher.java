package app.aeps.transactions;

import app.ui.ScreenHost;

/** A changed date loads the list again, as {@link FromDateWatcher}. */
public class FromDateTextWatcher extends FromDateWatcher {
    public FromDateTextWatcher(ScreenHost owner) {
        super(owner);
    }
}

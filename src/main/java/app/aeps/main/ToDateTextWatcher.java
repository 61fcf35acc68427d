package app.aeps.main;

/** A new to date reloads the complaints with the current filters, as FromDateTextWatcher. */
public final class ToDateTextWatcher extends FromDateTextWatcher {
    public ToDateTextWatcher(AepsSupportFragment fragment) {
        super(fragment);
    }
}

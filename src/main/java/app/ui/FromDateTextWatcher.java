package app.ui;

/** A new from date of the OTT complaints reloads them, as a new to date does ({@link ToDateTextWatcher}). */
public class FromDateTextWatcher extends ToDateTextWatcher {
    public FromDateTextWatcher(SupportReportsFragment host) {
        super(host);
    }
}

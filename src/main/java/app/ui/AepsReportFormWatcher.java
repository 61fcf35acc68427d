package app.ui;

/** A change of the micro-ATM report's from date, as {@link SearchTextWatcher}. */
public class AepsReportFormWatcher extends SearchTextWatcher {

    public AepsReportFormWatcher(SearchTextWatcher.DateRangeReport owner) {
        super(owner);
    }
}

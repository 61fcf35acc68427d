package app.ui;

/** A change of the micro-ATM report's to date, as {@link SearchTextWatcher}. */
public class AepsReportToDateWatcher extends SearchTextWatcher {

    public AepsReportToDateWatcher(SearchTextWatcher.DateRangeReport owner) {
        super(owner);
    }
}

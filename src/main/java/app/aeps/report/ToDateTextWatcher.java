package app.aeps.report;

/** The report's to date: as the from date, a change loads the report again. */
public class ToDateTextWatcher extends FromDateTextWatcher {
    public ToDateTextWatcher(AepsReportFragment fragment) {
        super(fragment);
    }
}

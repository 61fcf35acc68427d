package app.aeps.report;

/** The report's to-date field: the same picker and check as the from date. */
public class ToDateClickListener extends FromDateClickListener {
    public ToDateClickListener(AepsReportFragment fragment) {
        super(fragment);
    }
}

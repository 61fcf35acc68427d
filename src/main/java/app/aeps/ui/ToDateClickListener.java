package app.aeps.ui;

/** The report's to-date picker, as FromDateClickListener. */
public class ToDateClickListener extends FromDateClickListener {
    public ToDateClickListener(PaReportFragment fragment) {
        super(fragment);
    }
}

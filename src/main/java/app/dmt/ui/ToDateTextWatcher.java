package app.dmt.ui;

/** A changed "to" date searches the complaints again, as a changed "from" date does. */
public class ToDateTextWatcher extends FromDateTextWatcher {
    public ToDateTextWatcher(ComplaintReportFragment fragment) {
        super(fragment);
    }
}

package app.dmt.ui;

/** Typing in the complaint search searches again with the text and the current filters. */
public class ComplaintSearchTextWatcher extends FromDateTextWatcher {
    public ComplaintSearchTextWatcher(ComplaintReportFragment fragment) {
        super(fragment);
    }
}

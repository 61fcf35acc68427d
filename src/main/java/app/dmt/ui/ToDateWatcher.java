package app.dmt.ui;

/** A changed "to" date reloads the report, as a changed "from" date does. */
public class ToDateWatcher extends FromDateWatcher {
    public ToDateWatcher(DmtReportFragment fragment) {
        super(fragment);
    }
}

package app.aeps.ui;

/** A new to date reloads the report, as FromDateTextWatcher. */
public class ToDateTextWatcher extends FromDateTextWatcher {
    public ToDateTextWatcher(PaReportFragment fragment) {
        super(fragment);
    }
}

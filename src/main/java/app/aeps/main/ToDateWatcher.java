package app.aeps.main;

/** A new to date of the report reloads it for the checked status, as CircleSelectListener. */
public final class ToDateWatcher extends CircleSelectListener {
    public ToDateWatcher(AepsReportFragment fragment) {
        super(fragment);
    }
}

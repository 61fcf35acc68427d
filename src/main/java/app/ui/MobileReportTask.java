package app.ui;

/** The delayed first load of the micro-ATM report, as {@link InitialLoadRunnable}. */
public class MobileReportTask extends InitialLoadRunnable {

    public MobileReportTask(ScreenHost owner) {
        super(owner);
    }
}

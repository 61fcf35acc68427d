package app.ui;

/** The delayed first load of a screen, as {@link InitialLoadRunnable}. */
public class ReportLoadRunnable extends InitialLoadRunnable {

    public ReportLoadRunnable(ScreenHost owner) {
        super(owner);
    }
}

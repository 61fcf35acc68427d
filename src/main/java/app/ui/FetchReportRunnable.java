package app.ui;

/** The delayed first load of a screen, as {@link InitialLoadRunnable}. */
public class FetchReportRunnable extends InitialLoadRunnable {

    public FetchReportRunnable(ScreenHost owner) {
        super(owner);
    }
}

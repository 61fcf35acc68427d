package app.dmt.ui;

/** The report's first load: today, whatever the status. */
public class InitialLoadRunnable implements Runnable {
    public final DmtReportFragment fragment;

    public InitialLoadRunnable(DmtReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shimmerLayout.startShimmer();
        fragment.fetchReports();
    }
}

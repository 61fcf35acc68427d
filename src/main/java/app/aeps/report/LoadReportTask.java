package app.aeps.report;

/** Loads the report for the dates shown and the status chip checked (all statuses when none): first 400 ms after the screen shows. */
public class LoadReportTask implements Runnable {
    public final AepsReportFragment fragment;

    public LoadReportTask(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shimmerLayout.startShimmer();
        fragment.fetchReport();
    }
}

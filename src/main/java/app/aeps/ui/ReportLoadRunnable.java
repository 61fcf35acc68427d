package app.aeps.ui;

import android.view.View;

/** Loads the report with the screen's dates and status, its shimmer showing meanwhile. */
public final class ReportLoadRunnable implements Runnable {
    final PaReportFragment fragment;

    public ReportLoadRunnable(PaReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.shimmerLayout.setVisibility(View.VISIBLE);
        fragment.shimmerLayout.startShimmer();
        fragment.fetchReport();
    }
}

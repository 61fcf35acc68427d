package app.ui;

import android.view.View;

/** 400 ms after the relationship sheet opens: the loading shimmer gives way to the list. */
public class RelationshipSheetLateRunnable implements Runnable {
    public final RelationshipSheet sheet;

    public RelationshipSheetLateRunnable(RelationshipSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (sheet.shimmerLayout.isShimmerStarted()) {
            sheet.shimmerLayout.stopShimmer();
            sheet.shimmerLayout.setVisibility(View.GONE);
        }
        sheet.recyclerView.setVisibility(View.VISIBLE);
    }
}

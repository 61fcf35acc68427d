package app.ui;

import android.view.View;

/** Shortly after the plan sheet opens: its shimmer runs until the plans have come (setupTabs makes the pager's adapter). */
public class ShowSheetRunnable implements Runnable {
    public final PlanBottomSheet sheet;

    public ShowSheetRunnable(PlanBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (sheet.pagerAdapter == null) {
            sheet.shimmerLayout.setVisibility(View.VISIBLE);
            sheet.shimmerLayout.startShimmer();
        }
    }
}

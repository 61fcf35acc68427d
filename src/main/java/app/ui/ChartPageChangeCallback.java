package app.ui;

import androidx.viewpager2.widget.ViewPager2;

/** Moves the business charts on by themselves: each page shown stays three seconds, then the next follows. */
public class ChartPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final DashboardFragment2 fragment;

    public ChartPageChangeCallback(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.chartPagerHandler.removeCallbacks(fragment.chartPagerRunnable);
        fragment.chartPagerHandler.postDelayed(fragment.chartPagerRunnable, 3000);
    }
}

package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Shows the business chart pages beside the current one a little smaller, growing as they come to the middle. */
public class ChartPageTransformer implements ViewPager2.PageTransformer {
    public final DashboardFragment2 fragment;

    public ChartPageTransformer(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setScaleY(0.85f + (1 - Math.abs(position)) * 0.15f);
    }
}

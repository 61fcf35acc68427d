package core.app.shared.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import in.lorvitor.app.activity.SavingAccountSliderActivity;

/**
 * Follows the slide shown: no left arrow on the first slide, no right arrow on the last, and the consent
 * (check box and accept button) only once the last slide is reached.
 */
public class SavingAccountPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SavingAccountSliderActivity activity;

    public SavingAccountPageChangeListener(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == activity.slides.size() - 1;
        activity.leftArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        activity.rightArrow.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        activity.layout.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}

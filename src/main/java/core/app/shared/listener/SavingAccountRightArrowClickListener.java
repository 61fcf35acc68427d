package core.app.shared.listener;

import android.view.View;

import in.lorvitor.app.activity.SavingAccountSliderActivity;

/** The slides' right arrow: the next slide. */
public class SavingAccountRightArrowClickListener implements View.OnClickListener {
    public final SavingAccountSliderActivity activity;

    public SavingAccountRightArrowClickListener(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
    }
}

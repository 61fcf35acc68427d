package core.app.shared.listener;

import android.view.View;

import in.lorvitor.app.activity.SavingAccountSliderActivity;

/** The slides' left arrow: the slide before. */
public class SavingAccountLeftArrowClickListener implements View.OnClickListener {
    public final SavingAccountSliderActivity activity;

    public SavingAccountLeftArrowClickListener(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
    }
}

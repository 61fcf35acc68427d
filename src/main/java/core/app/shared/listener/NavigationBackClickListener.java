package core.app.shared.listener;

import android.view.View;

import in.lorvitor.app.activity.SavingAccountSliderActivity;

/** The slides' toolbar back arrow: leaves the slides (the back key does nothing there). */
public class NavigationBackClickListener implements View.OnClickListener {
    public final SavingAccountSliderActivity activity;

    public NavigationBackClickListener(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
